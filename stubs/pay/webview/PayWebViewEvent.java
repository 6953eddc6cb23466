// Stands in for the payment SDK's event that tells its pay web page the user has signed in.
package pay.webview;

public class PayWebViewEvent {
}
