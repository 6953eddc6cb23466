/*
 * Holds one mutable token string, with value-based equality from the data class.
 */
package duia.duiaapp.login.core.model

data class BizToken(var token:String)
