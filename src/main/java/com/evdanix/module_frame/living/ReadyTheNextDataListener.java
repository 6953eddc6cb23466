package com.evdanix.module_frame.living;

/** Told, through APPReflect, the next lesson's data or that it failed. */
public interface ReadyTheNextDataListener {
    void theNextData(APPLivingVodBean bean, APPReflect.TheNextDataState state);
}
