package duia.living.sdk.core.widget.stk;

import duia.living.sdk.core.model.VodSTKEntity;

/** The replay's practice list. */
public interface STKContract {
    /** Told which practice the user picked. */
    interface STKVodItemClickListener {
        void stkItemClick(VodSTKEntity.Practice practice);
    }
}
