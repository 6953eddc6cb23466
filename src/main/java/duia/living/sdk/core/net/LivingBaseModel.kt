package duia.living.sdk.core.net

import com.evdanix.tool_core.net.BaseModel

/** The live module's answers: the app's answer envelope (state, stateInfo, resInfo). */
typealias LivingBaseModel<T> = BaseModel<T>
