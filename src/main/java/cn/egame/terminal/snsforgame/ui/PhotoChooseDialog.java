/*
 * Dialog offering three choices: take a photo, pick one from the gallery, or cancel. Each choice
 * dismisses the dialog first, and the two photo choices start an activity for result from the
 * hosting activity. That activity must tell the results apart by request code: 101 for the camera
 * and 102 for the gallery pick.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

import cn.egame.terminal.snsforgame.R;

/**
 * 对话框选择本地照片或者拍照
 */
public class PhotoChooseDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater;

    public PhotoChooseDialog(Context context, final int THEME) {
        super(context, THEME);
        // The context must be an Activity, because results are requested through it; any other
        // context throws ClassCastException here.
        activity = (Activity) context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    private void initViews() {

        //外层视图
        View vPhotoChoose = inflater.inflate(R.layout.egame_user_info_pic_choose_dialog, null);
        setContentView(vPhotoChoose);

        TextView takePhoto = (TextView) vPhotoChoose.findViewById(R.id.takephoto);
        TextView getPhoto = (TextView) vPhotoChoose.findViewById(R.id.getphoto);
        TextView cancel = (TextView) vPhotoChoose.findViewById(R.id.cancel);

        takePhoto.setOnClickListener(this);
        getPhoto.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.takephoto){
            this.dismiss();
            /**
             * 拍照
             */
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // EXTRA_OUTPUT tells the camera to write its image to avatarTemp.png at the root of
            // external storage.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"avatarTemp.png")));

            activity.startActivityForResult(cameraIntent, 101);
        }else if(id == R.id.getphoto){
            this.dismiss();
            /**
             * 从相册选取
             */
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 102);

        }else if(id == R.id.cancel){
            this.dismiss();
        }
    }

    /**
     * 显示窗口
     */
    public void showCentered() {
        // Gravity and animations are set on the window before show, so the first display already
        // uses them.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.indialog);// 添加动画
        show();
    }
}
