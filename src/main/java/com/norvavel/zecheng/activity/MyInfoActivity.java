/*
 * Shows the signed-in user's profile passed in the launching intent and lets the user change
 * nickname, sex and head picture through dialogs, sending the changes when saved. Edits only touch
 * the fields nickname, sex and isUpdateHead plus the views on screen, while userInfo keeps the
 * intent's values so setRight and update can tell what changed. A new head picture goes through
 * the camera or the gallery, then a crop written to fileCropUri, with runtime permission requests
 * in between. onRequestPermissionsResult and onActivityResult pick up each step by its request
 * code. On save, a 200 reply closes the screen with result 1, and a 401 reply clears the login
 * flag and returns to login.
 */
package com.norvavel.zecheng.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.UserInfoBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;
import com.norvavel.zecheng.weight.MyDialog;

import java.io.File;
import java.util.HashMap;

/**
 * 个人资料
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_myinfo_head)
    ImageView iv_head;          //头像
    @BindView(R.id.tv_myinfo_id)
    TextView tv_id;             //id
    @BindView(R.id.tv_myinfo_nickname)
    TextView tv_nickname;       //昵称
    @BindView(R.id.iv_myinfo_sex)
    ImageView iv_sex;           //性别图标
    @BindView(R.id.iv_myinfo_vip)
    ImageView iv_vip;           //vip图标
    /**
     * Shown instead of iv_vip when the user is not a VIP; initView toggles the two so that exactly
     * one of them is visible.
     */
    @BindView(R.id.tv_myinfo_vip)
    TextView tv_vip;
    /**
     * The three row layouts are the click targets that onClick routes to their dialogs.
     */
    @BindView(R.id.layout_myinfo_sex)
    RelativeLayout layout_myinfo_sex;
    @BindView(R.id.layout_myinfo_nickname)
    RelativeLayout layout_nickname;
    @BindView(R.id.layout_myinfo_head)
    RelativeLayout layout_head;

    /**
     * Used as the context for dialogs, toasts, Glide and requests, including inside anonymous
     * listeners where this would refer to the listener.
     */
    private Activity activity;

    /**
     * Unchanged copy from the intent; setRight and update compare the edited nickname and sex
     * against it to decide what to send.
     */
    private UserInfoBean userInfo;              //个人信息

    /**
     * Edited value; "1" shows the man icon and any other value shows the woman icon.
     */
    private String sex;                         //性别
    private String nickname;                    //昵称

    /**
     * The Uri handed to AppUtils.takePicture is built from this file, and the same path is reused
     * for every capture.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Crop output file; it is deleted before each crop and is sent as the head field when the
     * profile is uploaded.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Set when a capture starts and read back under request code 5 as the crop source, so it must
     * keep its value until that result arrives.
     */
    private Uri imageUri;                       //原图的Uri
    private Uri cropImageUri;                   //裁切后的Uri

    /**
     * Set only after a crop returns OK; it makes setRight treat the profile as changed and makes
     * update take the file-upload path.
     */
    private boolean isUpdateHead = false;

    /**
     * Registers the activity with AppApplication so that finishAll on a 401 reply can close it,
     * and binds the views before initView writes to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        setOnTitle("个人资料");
        setOnRight("保存", ContextCompat.getColor(activity,R.color.blue));

        initView();
    }

    /**
     * Fills the views from the UserInfoBean under the "userinfo" extra and seeds nickname and sex
     * from it, so an unedited screen compares equal in setRight.
     */
    private void initView() {
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
        nickname = userInfo.nickname;

        if (userInfo != null){

            // A blank head URL falls back to a bundled drawable chosen by sex: "2" gets the woman
            // picture and anything else gets the man picture.
            if (AppUtils.checkBlankSpace(userInfo.head)){
                sex = userInfo.sex;
                if (userInfo.sex.equals("2")){
                    Glide.with(activity)
                            .load(R.drawable.woman_head)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(iv_head){
                                // Replaces the default bitmap with a circular
                                // RoundedBitmapDrawable so that the head shows as a round image.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_head.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }else{
                    Glide.with(activity)
                            .load(R.drawable.man_head)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(iv_head){
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_head.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }else{
                // A non-blank head URL is loaded with the same centre crop and circular drawable.
                Glide.with(activity)
                        .load(userInfo.head)
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(iv_head){
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                iv_head.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Concatenating with "" turns the value into a String and renders a null value as
            // "null".
            tv_nickname.setText(userInfo.nickname +"");          //昵称
            tv_id.setText(userInfo.id+"");                      //id
            sex = userInfo.sex;
            // Only "1" shows the man icon; every other value, including "2", shows the woman icon.
            if (userInfo.sex.equals("1")){
                iv_sex.setImageResource(R.drawable.man);
            }else{
                iv_sex.setImageResource(R.drawable.woman);
            }
            // An is_vip value of "1" shows the VIP icon and hides tv_vip; any other value does the
            // reverse.
            if (userInfo.is_vip.equals("1")){
                iv_vip.setVisibility(View.VISIBLE);
                tv_vip.setVisibility(View.GONE);
            }else{
                iv_vip.setVisibility(View.GONE);
                tv_vip.setVisibility(View.VISIBLE);
            }
        }

        // The activity itself is the listener, so these clicks arrive in onClick below.
        layout_myinfo_sex.setOnClickListener(this);
        layout_nickname.setOnClickListener(this);
        layout_head.setOnClickListener(this);
    }

    /**
     * Calls the base handler first, then opens the dialog for the tapped row, comparing views by
     * identity with the bound fields.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == layout_myinfo_sex){
            showDialogSex();
        }
        if (view == layout_nickname){
            showDialogNickname();
        }
        if (view == layout_head){
            showDialogHead();
        }
    }

    /**
     * 选择头像
     */
    private void showDialogHead() {
        // Reuses the sex dialog layout and relabels its two options as camera and album.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_sex, null);
        final Dialog dialog = MyDialog.myDialog(activity, viewDialog);
        TextView tv_man = viewDialog.findViewById(R.id.tv_sex_man);
        TextView tv_woman = viewDialog.findViewById(R.id.tv_sex_woman);
        TextView tv_cancel = viewDialog.findViewById(R.id.tv_sex_cancel);
        tv_man.setText("相机");
        tv_woman.setText("相册");

        // Each option dismisses the dialog before starting its permission check, so the dialog is
        // gone when the system prompt or picker opens.
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                autoObtainCameraPermission();
            }
        });

        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                autoObtainStoragePermission();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 昵称
     */
    private void showDialogNickname(){
        // Prefills the field with the edited nickname rather than the original, so reopening the
        // dialog shows the last accepted value.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_nickname, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        final EditText et_content = viewDialog.findViewById(R.id.et_dialog);
        Button btn_cancel = viewDialog.findViewById(R.id.btn_dialog_cancel);
        Button btn_confirm = viewDialog.findViewById(R.id.btn_dialog_comfirm);
        et_content.setText(nickname + "");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input keeps the dialog open with a prompt; otherwise the text is stored
                // and shown, but nothing is sent until the user saves.
                if (AppUtils.checkBlankSpace(et_content.getText().toString())){
                    ToastUtils.showCenterShort(activity,"请输入昵称");
                }else{
                    nickname = et_content.getText().toString();
                    tv_nickname.setText("" + nickname);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 性别
     */
    private void showDialogSex() {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_sex, null);
        final Dialog dialog = MyDialog.myDialog(activity, viewDialog);
        TextView tv_man = viewDialog.findViewById(R.id.tv_sex_man);
        TextView tv_woman = viewDialog.findViewById(R.id.tv_sex_woman);
        TextView tv_cancel = viewDialog.findViewById(R.id.tv_sex_cancel);

        // Highlights the current choice in blue: "1" marks man and any other value marks woman.
        if (sex.equals("1")){
            tv_man.setTextColor(ContextCompat.getColor(activity,R.color.blue));
        }else{
            tv_woman.setTextColor(ContextCompat.getColor(activity,R.color.blue));
        }

        // Each choice sets sex to "1" or "2" and updates the icon; the change is sent only when
        // the user saves.
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sex = "1";
                iv_sex.setImageResource(R.drawable.man);
            }
        });

        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sex = "2";
                iv_sex.setImageResource(R.drawable.woman);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 动态获取相册权限
     */
    private void autoObtainStoragePermission() {
        // Request code 1 is answered in onRequestPermissionsResult; if permission is already held,
        // the album opens at once with code 2, which onActivityResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //请求权限
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }else {
            AppUtils.openPic(this,2);
        }
    }

    /**
     * 动态获取相机权限
     */
    private void autoObtainCameraPermission() {
        // Needs both camera and storage read; if either is missing, both are requested with code
        // 4, otherwise the capture starts at once.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // True after the camera permission was denied before, so a notice is shown before
            // asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)){
                ToastUtils.showCenterShort(activity,"您已经拒绝过一次");
            }

            //申请获取权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            if (AppUtils.hasSdcard()){
                imageUri = Uri.fromFile(fileUri);
                //如果是7.0以上的手机，则需要对共享的文件进行处理
                if (Build.VERSION.SDK_INT>=24){
                    imageUri = FileProvider.getUriForFile(activity,"com.norvavel.zecheng.fileprovider",fileUri);
                }
                // Request code 5 brings the capture back to onActivityResult, which starts the
                // crop from imageUri.
                AppUtils.takePicture(this,imageUri,5);
            }else{
                ToastUtils.showCenterShort(activity,"设备没有SD卡");
            }
        }
    }

    /**
     * Resumes the step that was waiting on a permission: code 1 opens the album and code 4 repeats
     * the capture start; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    AppUtils.openPic(this,2);
                }else{
                    ToastUtils.showCenterShort(activity,"请允许打操作SDCard");
                }
                break;
            case 4:
                // Both CAMERA and READ_EXTERNAL_STORAGE must be granted.
                if (grantResults.length>1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    // Repeats the granted branch of autoObtainCameraPermission, so a change to one
                    // should be mirrored in the other.
                    if (AppUtils.hasSdcard()){
                        imageUri = Uri.fromFile(fileUri);
                        //如果是7.0以上的手机，则需要对共享的文件进行处理
                        if (Build.VERSION.SDK_INT>=24){
                            imageUri = FileProvider.getUriForFile(activity,"com.norvavel.zecheng.fileprovider",fileUri);
                        }
                        AppUtils.takePicture(this,imageUri,5);
                    }else{
                        ToastUtils.showCenterShort(activity,"设备没有SD卡");
                    }
                }else{
                    ToastUtils.showCenterShort(activity,"您已经拒绝过一次");
                }
                break;
        }
    }

    /**
     * Ignores results that are not OK; otherwise it routes each step by request code, ending with
     * the cropped head shown and isUpdateHead set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 5: 拍照, 3: 裁切, 2: 相册
            switch (requestCode){
                case 5:
                    // Clears the previous crop before asking AppUtils.cropImageUri to write a new
                    // one under request code 3.
                    if (fileCropUri.exists()){
                        fileCropUri.delete();
                    }
                    cropImageUri = Uri.fromFile(fileCropUri);
                    AppUtils.cropImageUri(this,imageUri,cropImageUri,1,1,480,480,3);
                    break;
                case 3:
                    // Marks the head as changed only once a crop has come back OK.
                    isUpdateHead = true;

                    // The head shown is loaded from the crop file, the same file later uploaded;
                    // each crop rewrites that file, so no cached copy of it is used.
                    Glide.with(activity)
                            .load(cropImageUri)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .into(new BitmapImageViewTarget(iv_head){
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_head.setImageDrawable(circularBitmapDrawable);
                                }
                            });

                    break;
                case 2:
                    if (AppUtils.hasSdcard()){
                        // Turns the picked item into a file path through AppUtils.getPath; on API
                        // 24 and above that path is rewrapped as a FileProvider content Uri before
                        // cropping.
                        Uri newUri = Uri.parse(AppUtils.getPath(this,data.getData()));
                        if (fileCropUri.exists()){
                            fileCropUri.delete();
                        }
                        cropImageUri = Uri.fromFile(fileCropUri);
                        //如果是7.0以上的手机，则需要对共享的文件进行处理
                        if (Build.VERSION.SDK_INT>=24){
                            //通过FileProvider创建一个content类型的Uri
                            newUri = FileProvider.getUriForFile(this,"com.norvavel.zecheng.fileprovider",new File(newUri.getPath()));
                        }
                        AppUtils.cropImageUri(this,newUri,cropImageUri,1,1,480,480,3);
                    }else{
                        ToastUtils.showCenterShort(activity,"设备没有SD卡");
                    }
                    break;
            }
        }
    }

    /**
     * 保存个人信息
     */
    @Override
    public void setRight() {
        // Sends nothing when nickname and sex equal the intent's values and no head was cropped;
        // otherwise update sends only what differs.
        super.setRight();
        //比较
        if (nickname.equals(userInfo.nickname)
                && sex.equals(userInfo.sex)
                && isUpdateHead == false){
            //未做任何修改
            ToastUtils.showCenterShort(activity,"您未做任何修改");
        }else{
            update();
        }
    }

    /**
     * 保存修改
     */
    private void update() {
        // uid and token come from shared preferences, defaulting to empty strings, and nickname
        // and sex are added only when they differ from userInfo.
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token",DBSharedPreferences.getPreferences().getResultString("token",""));
        if (!nickname.equals(userInfo.nickname)){
            map.put("nickname",nickname);
        }
        if (!sex.equals(userInfo.sex)){
            map.put("sex",sex);
        }

        //上传头像
        if (isUpdateHead){
            map.put("head",fileCropUri);
            RequestManager.getInstance(activity).upLoadFile("personal/edit_personal", map, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    // The reply is parsed into BaseRequestInfo, and its msg is shown whatever the
                    // outcome.
                    BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(),new TypeReference<BaseRequestInfo>(){});
                    ToastUtils.showCenterShort(activity,baseRequestInfo.msg+"");
                    // A ret of "200" returns result 1 and closes; "401" clears is_login, opens
                    // LoginActivity with from=logout and finishes every registered activity; other
                    // codes only show msg.
                    if (baseRequestInfo.ret.equals("200")){
                        setResult(1);
                        finish();
                    }else if (baseRequestInfo.ret.equals("401")){
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from","logout");
                        startActivity(intent);
                        AppApplication.finishAll();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only shows a toast and leaves the edits in place, so the
                    // user can save again.
                    ToastUtils.showCenterShort(activity, "保存失败");
                }
            });
        }else{
            RequestManager.getInstance(activity).requestAsyn("personal/edit_personal", 1, map, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(),new TypeReference<BaseRequestInfo>(){});
                    ToastUtils.showCenterShort(activity,baseRequestInfo.msg+"");
                    if (baseRequestInfo.ret.equals("200")){
                        setResult(1);
                        finish();
                    }else if (baseRequestInfo.ret.equals("401")){
                        ToastUtils.showCenterShort(activity, ""+baseRequestInfo.msg);
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from","logout");
                        startActivity(intent);
                        AppApplication.finishAll();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtils.showCenterShort(activity, "保存失败");
                }
            });
        }
    }

    /**
     * Closes without saving, so any pending edits are discarded.
     */
    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
