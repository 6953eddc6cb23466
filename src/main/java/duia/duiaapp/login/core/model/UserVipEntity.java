package duia.duiaapp.login.core.model;

import java.util.ArrayList;
import java.util.List;

/** The user's VIP rights: the SKUs in which the user is a VIP. */
public class UserVipEntity {

    public static class SkuId {
        private long skuId;

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }
    }

    private List<SkuId> skuIds = new ArrayList<>();

    public UserVipEntity() {
    }

    public UserVipEntity(UserVipEntity other) {
        this.skuIds = other.skuIds == null ? new ArrayList<>() : new ArrayList<>(other.skuIds);
    }

    public List<SkuId> getSkuIds() {
        return skuIds == null ? new ArrayList<>() : skuIds;
    }

    public void setSkuIds(List<SkuId> skuIds) {
        this.skuIds = skuIds;
    }
}
