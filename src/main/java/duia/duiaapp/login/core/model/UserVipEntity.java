/*
 * The user's VIP rights as a list of SKU ids, each with a state; UpdateUserState turns the list
 * into a set of ids.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The user's VIP rights: the SKUs in which the user is a VIP. */
public class UserVipEntity implements Serializable {

    public static class SkuIdsBean implements Serializable {
        private long skuId;
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }
    }

    private List<SkuIdsBean> skuIds = new ArrayList<>();

    public UserVipEntity() {
    }

    public UserVipEntity(UserVipEntity other) {
        // The copy gets its own list, but the SkuIdsBean items in it are shared with the source.
        this.skuIds = other.skuIds == null ? new ArrayList<>() : new ArrayList<>(other.skuIds);
    }

    public List<SkuIdsBean> getSkuIds() {
        // A null list reads as a new empty list, so callers can loop without a null check, but an
        // item added to that list is not kept.
        return skuIds == null ? new ArrayList<>() : skuIds;
    }

    public void setSkuIds(List<SkuIdsBean> skuIds) {
        this.skuIds = skuIds;
    }
}
