// Stands in for the payment SDK's event that asks the open web pages to reload (after a payment).
package pay.webview;

public class WebReloadEvent {
}
