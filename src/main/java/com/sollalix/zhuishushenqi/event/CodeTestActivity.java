/*
 * Developer screen that shows the current default API address in a text field. On the switch
 * button it hands the trimmed field text to ApiClient.setDefaultApi and shows a toast naming it.
 */
package com.sollalix.zhuishushenqi.event;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** The developer screen, opened by searching "coder:switch": shows the server's address and switches it. */
public class CodeTestActivity extends BaseActivity implements View.OnClickListener {

    EditText apiInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_test);
        setActionBarTitle("开发者选项");
        apiInput = (EditText) findViewById(R.id.code_test_api);
        apiInput.setText(ApiClient.getDefaultApi());
        findViewById(R.id.code_test_switch).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming drops stray spaces around a pasted address; an empty field is passed on as an
        // empty string.
        String url = apiInput.getText().toString().trim();
        ApiClient.setDefaultApi(url);
        ToastUtil.show(this, "已切换到 " + url);
    }
}
