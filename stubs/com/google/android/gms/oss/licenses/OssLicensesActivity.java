// Stand-in for com.google.android.gms.oss.licenses.OssLicensesActivity (play-services-oss-licenses,
// not served here): one library's licence text, its bytes "offset:length" of the raw resource
// third_party_licenses, under the library's name.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

public class OssLicensesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        String[] span = getIntent().getStringExtra("span").split(":");
        TextView text = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(new String(OssLicensesMenuActivity.raw(this, "third_party_licenses"), Integer.parseInt(span[0]),
                Integer.parseInt(span[1]), StandardCharsets.UTF_8));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
