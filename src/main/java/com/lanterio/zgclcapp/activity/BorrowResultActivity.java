/*
 * Confirmation screen shown after a borrow request. It stamps the current local time and shows a
 * customer service number that opens the dialer when tapped. Its three buttons lead to
 * MainActivity2, to the user's borrow list, or back.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BorrowResultActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_result);
        initView();
    }

    private void initView(){
        ImageView iv_back = (ImageView) findViewById(R.id.iv_bra_back);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        Button btn_review = (Button) findViewById(R.id.btn_review);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        // The time is taken when the screen is created, formatted with Chinese year, month and day
        // markers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        tv_time.setText(sdf.format(new Date()));
        tv_kefu.setText("客服电话："+"4001234567");
        tv_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Uri uri = Uri.parse("tel:" + "4001234567");
                // ACTION_DIAL only fills in the number in the dialer; the user still confirms the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        btn_review.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Opens MainActivity2 but leaves this screen on the back stack.
                startActivity(new Intent(this,MainActivity2.class));
                break;
            case R.id.btn_review:
                Intent intent = new Intent(this, MyBorrowActivity.class);
                // Passes p = 0 to MyBorrowActivity, then finishes so going back from the list
                // skips this result screen.
                intent.putExtra("p",0);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_bra_back:
                finish();
                break;
        }
    }
}
