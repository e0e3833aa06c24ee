/*
 * Shows a bottom share popup with six share targets in a grid and a QR code of the share link,
 * then carries out whichever target is tapped. The constructor stores the title, text, image and
 * link, builds one result listener, asks for runtime permissions, and then runs initData before
 * initView. Each grid item is drawn from datalist, and a tap is mapped back through datalist to a
 * ShareEvent id. QQ, WeChat, WeChat Moments and QQ Zone go through Umeng's ShareAction with a
 * UMWeb card, SMS opens a compose screen, and the copy item puts text plus link on the clipboard.
 */
package com.lanterio.zgclcapp.views;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.QRCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomShareBoard extends PopupWindow {
    /**
     * Item count the adapter reports; it must equal the number of ShareEvent constants, six here,
     * because onBindViewHolder calls datalist.get(position) for every position below this count.
     */
    private static final int SHARE_EVENT_COUNT = 6;
    private Activity mActivity;
    private UMImage photo;
    /**
     * Title passed to the constructor, used as the UMWeb card title for the four Umeng targets.
     */
    private String titile = "";
    private String content = "";
    private String url = "";
    private UMShareAPI mShareAPI;
    private UMShareListener listener;
    /**
     * Created at field initialisation so it exists before initView attaches it; it reads datalist,
     * which initData fills before any binding can happen.
     */
    private Adapter adapter = new Adapter();
    private List<ShareEvent> datalist;
    private LinearLayout llQRCodeBar;
    private LinearLayout root;
    /**
     * QR code of url with the logo drawn in, built in initData and put into the card image in
     * initView.
     */
    private Bitmap codeBitmap;

    /**
     * Each constant's id decides both the icon chosen in onBindViewHolder and the action taken in
     * onItemClick, and its name is the label under the icon; ids run 1 to 6 in declaration order.
     */
    private enum ShareEvent {
        QQ(1, "QQ好友"),
        WX(2, "微信"),
        WXCIRCLE(3, "微信朋友圈"),
        QQZONE(4, "QQ空间"),
        SMS(5, "短信"),
        COPYURL(6, "复制链接");
        private String name;

        private int id;

        ShareEvent(int id, String name) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

    }

    public CustomShareBoard(Activity act, String title, String content, UMImage img, String url) {
        super(act);
        mShareAPI = UMShareAPI.get(act);
        mActivity = act;
        titile = title;
        this.content = content;
        photo = img;
        this.url = url;
        // One listener is shared by all four Umeng share calls and reports success, failure or
        // cancel with a short toast on the host activity.
        listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(mActivity, "分享失败了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(mActivity, "分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
        // Runtime permissions exist only from API 23, so older devices skip this; the request goes
        // to the host activity with request code 123, and the user's answer arrives in that
        // activity's result callback, not in this class.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(act,mPermissionList,123);
        }
        // initData has to run first, because initView puts codeBitmap into the card image and
        // would otherwise set a null bitmap.
        initData(act);
        initView(act);
    }

    /**
     * GONE removes the bar's space from the layout as well as hiding it, whereas VISIBLE restores
     * it; the bar exists because the constructor has already run initView.
     */
    public void  setIsShowQRCodeBar(boolean flag) {
        if (flag) {
            llQRCodeBar.setVisibility(View.VISIBLE);
        } else {
            llQRCodeBar.setVisibility(View.GONE);
        }
    }

    private void initData(Context context) {
        datalist = new ArrayList<>();
        // values() returns declaration order, so position 0 is QQ and position 5 is COPYURL, which
        // keeps adapter positions and ids aligned.
        Collections.addAll(datalist, ShareEvent.values());
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_rct);
        // The QR is built from url with 400 as its size argument and the decoded logo passed in
        // for the centre.
        codeBitmap = QRCode.createQRCodeWithLogo(url, 400, logo);
    }

    private void initView(Activity context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.share_board_layout, null);
        llQRCodeBar = rootView.findViewById(R.id.ll_qrcode_bar);
        root = rootView.findViewById(R.id.linear_layout_root);
        RecyclerView recyclerView = root.findViewById(R.id.share_item);
        // Four vertical spans, so the six items fill one row of four and a second row of two.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(chooseItemClickListener);

        ImageView card = root.findViewById(R.id.my_card_image);
        card.setImageBitmap(codeBitmap);

        Button button = (Button) root.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width and content height; focusable plus outside-touchable lets the back key or a
        // tap outside dismiss the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // A non-null background is what older Android versions need before outside touches and the
        // back key dismiss a PopupWindow.
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);

        // 设置弹出窗体的布局View
        this.setContentView(rootView);
    }

    /**
     * Holds the icon and label views of one share_item row so binding does not look them up again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.share_drawable);
            title = (TextView) itemView.findViewById(R.id.share_title);

        }
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false applies the RecyclerView's layout
            // params without adding the view twice.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The label comes from the enum name, and the icon is picked by id; ids without a case
            // leave the icon background unchanged.
            holder.title.setText(datalist.get(position).getName());
            switch (datalist.get(position).getId()) {
                case 1:
                    holder.icon.setBackgroundResource(R.drawable.qq_icon);
                    break;
                case 2:
                    holder.icon.setBackgroundResource(R.drawable.wx_icon);
                    break;
                case 3:
                    holder.icon.setBackgroundResource(R.drawable.wx_circle_icon);
                    break;
                case 4:
                    holder.icon.setBackgroundResource(R.drawable.qq_qone_icon);
                    break;
                case 5:
                    holder.icon.setBackgroundResource(R.drawable.sms_icon);
                    break;
                case 6:
                    holder.icon.setBackgroundResource(R.drawable.url_icon);
                    break;
                case 7:
                    holder.icon.setBackgroundResource(R.drawable.sina_icon);
                    break;
                default:
                    break;
            }

            // The listener is set on every bind, and the position is read with getAdapterPosition
            // at click time rather than captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the fixed constant instead of datalist.size().
            return SHARE_EVENT_COUNT;
        }

        private onChooseItemClickListener onItemClickListener;

        public void setOnItemClickListener(onChooseItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    private interface onChooseItemClickListener {
        public void onItemClick(ViewHolder holder, int position);
    }

    /**
     * Turns the clicked position into a ShareEvent id and runs its action; the four Umeng cases
     * differ only in the SHARE_MEDIA platform.
     */
    private onChooseItemClickListener chooseItemClickListener = new onChooseItemClickListener() {

        @Override
        public void onItemClick(ViewHolder holder, int position) {
            // Built once per click from url, though only the Umeng cases 1 to 4 use it.
            UMWeb web = new UMWeb(url);
            switch (datalist.get(position).getId()) {
                case 1:
                    web.setTitle(titile);//标题
                    // When no image was passed in, the app logo resource becomes the thumbnail so
                    // the card always has one.
                    if (photo != null) {
                        web.setThumb(photo);  //缩略图
                    } else {
                        web.setThumb(new UMImage(mActivity, R.drawable.logo_rct));  //缩略图
                    }
                    web.setDescription(content);//描述
                    new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(listener).share();
                    break;
                case 2:
                    web.setTitle(titile);//标题
                    if (photo != null) {
                        web.setThumb(photo);  //缩略图
                    } else {
                        web.setThumb(new UMImage(mActivity, R.drawable.logo_rct));  //缩略图
                    }
                    web.setDescription(content);//描述
                    new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
                    break;
                case 3:
                    web.setTitle(titile);//标题
                    if (photo != null) {
                        web.setThumb(photo);  //缩略图
                    } else {
                        web.setThumb(new UMImage(mActivity, R.drawable.logo_rct));  //缩略图
                    }
                    web.setDescription(content);//描述
                    new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
                    break;
                case 4:
                    web.setTitle(titile);//标题
                    if (photo != null) {
                        web.setThumb(photo);  //缩略图
                    } else {
                        web.setThumb(new UMImage(mActivity, R.drawable.logo_rct));  //缩略图
                    }
                    web.setDescription(content);//描述
                    new ShareAction(mActivity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener).share();
                    break;
                case 5:
                    // ACTION_SENDTO with a bare smsto: URI opens an SMS composer with no recipient
                    // filled in.
                    Intent it = new Intent(Intent.ACTION_SENDTO);
                    it.setData(Uri.parse("smsto:"));
                    // The body is content and url joined with no separator, so content "Hi " and
                    // url "u" give "Hi u".
                    it.putExtra("sms_body", content + url);
                    // Starting only when some activity resolves the intent avoids
                    // ActivityNotFoundException on devices with no SMS app.
                    if (it.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(it);
                    }
                    break;
                case 6:
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the same unseparated content plus url text that the SMS body uses.
                    cm.setText(content + url);
                    Toast.makeText(mActivity, "复制成功可以发给朋友们了。", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        }
    };
}
