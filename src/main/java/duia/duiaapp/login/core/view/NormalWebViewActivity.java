/*
 * Opens a web page full screen under a title bar whose back image closes it; the page and the
 * title come from the launching intent.
 */
package duia.duiaapp.login.core.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import duia.duiaapp.login.R;

/** Shows the page of the extra "url" under the extra "title" (agreements, privacy terms). */
public class NormalWebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_normal_web);
        TextView title = findViewById(R.id.tv_normal_web_title);
        String text = getIntent().getStringExtra("title");
        // A missing title shows as empty text.
        title.setText(text == null ? "" : text);
        findViewById(R.id.iv_normal_web_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_normal_web);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // going to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // No url, or an empty one, leaves the page blank.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        WebView webView = findViewById(R.id.wv_normal_web);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
