/*
 * Mutable data holder for a check count, a boolean status and a string code.
 */
package duia.duiaapp.login.core.model

data class FaceCheckResult(var checkNum:Int ,
                           var checkStatus:Boolean,
                           var code:String)
