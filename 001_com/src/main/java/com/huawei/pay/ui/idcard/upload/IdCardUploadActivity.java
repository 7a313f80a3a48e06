/*
 * Screen for choosing the front and back pictures of an ID card, showing them as rounded
 * thumbnails and uploading both. An add button stores the side in selectedSide and opens the
 * source dialog, which calls onSourceSelected. That method either opens the image picker or
 * requests permissions through IdCardCameraPermissionCallback, which opens the camera.
 * onActivityResult passes the result to setIdCardPic, which stores a PicEntity in
 * picProcessor.picEntities[side], draws the thumbnail and calls refreshViews. The upload button
 * hands picProcessor to IdCardUploader, which reports back through onCompleted; onCompleted shows
 * a result dialog whose listeners finish the activity on success.
 */
package com.huawei.pay.ui.idcard.upload;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.pay.DimenRes;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.idcard.pic.CompletionCallback;
import com.huawei.pay.idcard.pic.IdCardPicProcessor;
import com.huawei.pay.idcard.pic.IdCardUploader;
import com.huawei.pay.idcard.pic.PicEntity;
import com.huawei.pay.idcard.pic.UploadState;
import com.huawei.pay.idcard.pic.UploadWorker;
import com.huawei.pay.permission.PermissionManager;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.logic.account.AccountManager2;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.File;

public class IdCardUploadActivity
  extends BaseActivity
  implements View.OnClickListener, CompletionCallback, SourceSelectListener
{
  /**
   * Only 1 is ever assigned here. refreshViews sets the upload tips and button text only in mode
   * 1.
   */
  private int uploadMode = 1;
  private String userId = null;
  private String accountName = null;
  /**
   * Side that the next picked picture goes to, 0 front or 1 back. It is set when an add button is
   * clicked and read in onActivityResult.
   */
  private int selectedSide = 0;
  /**
   * Photo path set by IdCardCameraPermissionCallback before the camera starts. onActivityResult
   * reads it when the camera returns no bitmap.
   */
  String cameraFilePath = null;
  /**
   * Holds the picEntities for both sides. It is shared with the permission callback, handed to the
   * uploader on upload, and nulled in onDestroy.
   */
  IdCardPicProcessor picProcessor = null;
  private IdCardUploader uploader = null;
  private ViewGroup bodyLayout = null;
  private View cmdLayout = null;
  private TextView tipsView = null;
  private View faceBody = null;
  private ImageView frontImage = null;
  private View faceAddBody = null;
  private Button faceAddButton = null;
  private ImageView faceDeleteButton = null;
  private ImageView backImage = null;
  private View backAddBody = null;
  private Button backAddButton = null;
  private ImageView backDeleteButton = null;
  private Button cancelButton = null;
  private Button uploadButton = null;
  
  /**
   * Called with -1 (RESULT_OK) by the result dialog listeners and with 0 (RESULT_CANCELED) by
   * cancel, home, back and onCreate.
   */
  final void finishWithResult(int resultCode)
  {
    setResult(resultCode);
    finish();
  }
  
  /**
   * Stores a picked picture for side 0 or 1 and draws its thumbnail. At least one of uri, filePath
   * and bitmap must be non-null. The call is refused while the processor is read-only during an
   * upload, and also for a side outside 0..1, a source other than 0 or 1, or an entity equal to
   * the one already held. If no thumbnail can then be made, deletePicData drops the side again.
   */
  private void setIdCardPic(int side, Uri uri, String filePath, Bitmap bitmap, int source)
  {
    // result stays 1 only if every check passes; 0 skips the thumbnail step and leaves the views
    // unchanged.
    int result = 1;
    Bitmap thumbnail = null;
    if ((uri == null) && (filePath == null) && (bitmap == null))
    {
      Logger.d("hwpaysdk", "idc_upload selectPicProcess all null: ", false);
    }
    else
    {
      IdCardPicProcessor processor = this.picProcessor;
      if (processor.readOnly)
      {
        Logger.d("hwpaysdk", "idc_upload process current only read", false);
        result = 0;
      }
      else if ((side >= 0) && (side < 2))
      {
        if ((source != 1) && (source != 0))
        {
          Logger.d("hwpaysdk", "idc_upload setIdCardPic source err: " + source, false);
          result = 0;
        }
        else
        {
          PicEntity entity = new PicEntity(uri, filePath, bitmap, source);
          if (entity.equals(processor.picEntities[side]))
          {
            Logger.d("hwpaysdk", "idc_upload setIdCardPic index picentity == prev one", false);
            result = 0;
          }
          else
          {
            // Before the new entity takes the slot, the replaced entity's file goes to
            // deleteFileForPath and its filePath and uri are cleared.
            if (processor.picEntities[side] != null)
            {
              IdCardPicProcessor.deleteFileForPath(processor.picEntities[side].filePath);
              processor.picEntities[side].filePath = null;
              processor.picEntities[side].uri = null;
            }
            processor.picEntities[side] = entity;
          }
        }
      }
      else
      {
        Logger.d("hwpaysdk", "idc_upload setIdCardPic index err: " + side, false);
        result = 0;
      }
      if (result == 0)
      {
        Logger.d("hwpaysdk", "idc_upload selectPicProcess setIdcardPic fail: ", false);
      }
      else
      {
        ImageView imageView = side == 0 ? frontImage : backImage;
        IdCardPicProcessor thumbProcessor = this.picProcessor;
        // Both sides are sized to the front frame's measured size. Before layout that size is 0 by
        // 0, so no thumbnail is made and the picture is dropped below.
        int width = faceBody.getWidth();
        int height = faceBody.getHeight();
        if ((side >= 0) && (side < 2))
        {
          if ((width != 0) && (height != 0))
          {
            if (thumbProcessor.picEntities[side] == null)
            {
              Logger.d("hwpaysdk", "idc_upload getIdCardPicThumbnail picture null: ", false);
            }
            else
            {
              // Sources are tried in order: file path, then URI, then the in-memory bitmap; the
              // first that decodes is used.
              Bitmap decoded;
              if (thumbProcessor.picEntities[side].filePath != null) {
                decoded = IdCardPicProcessor.loadThumbnailFromPath(thumbProcessor.picEntities[side].filePath, width, height);
              } else {
                decoded = null;
              }
              if ((decoded == null) && (thumbProcessor.picEntities[side].uri != null)) {
                decoded = thumbProcessor.loadThumbnailFromUri(thumbProcessor.picEntities[side].uri, width, height);
              }
              if ((decoded == null) && (thumbProcessor.picEntities[side].bitmap != null))
              {
                Bitmap storedBitmap = thumbProcessor.picEntities[side].bitmap;
                if (storedBitmap != null)
                {
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  options.outWidth = storedBitmap.getWidth();
                  options.outHeight = storedBitmap.getHeight();
                  // Example: if calculateInSampleSize returns 4 for a 2000×1500 bitmap, the
                  // thumbnail is 500×375. Both sides are divided by the same factor, so the aspect
                  // ratio is kept.
                  int sampleSize = IdCardPicProcessor.calculateInSampleSize(options, width, height);
                  thumbnail = Bitmap.createScaledBitmap(storedBitmap, options.outWidth / sampleSize, options.outHeight / sampleSize, false);
                }
              }
              else
              {
                // This branch is also reached when decoded is null and no bitmap is stored, which
                // leaves thumbnail null.
                thumbnail = decoded;
              }
            }
          }
          else
          {
            Logger.d("hwpaysdk", "idc_upload getIdCardPicThumbnail width == 0 || height == 0: " + side, false);
          }
        }
        else
        {
          Logger.d("hwpaysdk", "idc_upload getIdCardPicThumbnail index err: " + side, false);
        }
        if (thumbnail != null)
        {
          // Corner radius and margin come from dimension resources, truncated to whole pixels.
          int radius = (int)getResources().getDimension(DimenRes.idcard_upload_frameRadius);
          int margin = (int)getResources().getDimension(DimenRes.idcard_upload_frameMargin);
          imageView.setImageDrawable(new RoundedBitmapDrawable(thumbnail, radius, margin));
          refreshViews();
        }
        else
        {
          // Without a thumbnail the picture just stored is removed again, and refreshViews is not
          // called.
          this.picProcessor.deletePicData(side);
          HwPayLog.logError("idc_upload selectPicProcess get pic thumbBmp fail: ");
        }
      }
    }
  }
  
  /**
   * Applies only on configurations whose IsSupportOrientation resource is true. The body and
   * command views are looked up once and cached, then re-adapted on every call from onCreate and
   * onConfigurationChanged.
   */
  private void adjustLayoutForOrientation()
  {
    if (getResources().getBoolean(PayBoolRes.IsSupportOrientation))
    {
      if (bodyLayout == null) {
        bodyLayout = ((ViewGroup)findViewById(ViewIds.idcard_upload_body));
      }
      LayoutUtil.adaptContentLayout(this, bodyLayout);
      if (cmdLayout == null) {
        cmdLayout = findViewById(ViewIds.idcard_upload_body_cmd);
      }
      LayoutUtil.adaptButtonLayout(this, cmdLayout);
    }
  }
  
  /**
   * Rebuilds the tips text with a masked account name and shows, for each side, either its image
   * and delete button or its add area. The upload button is enabled only when both pictures exist.
   * If accountName is still empty, it is fetched from the wallet card info first.
   */
  private void refreshViews()
  {
    String uploadText = null;
    String tips;
    if (uploadMode == 1)
    {
      tips = getResources().getString(StringResourceIds.idcard_upload_tips);
      uploadText = getResources().getString(StringResourceIds.idcard_upload_cmd_upload);
    }
    else
    {
      tips = null;
    }
    if (TextUtils.isEmpty(accountName))
    {
      LabeledValue labeledValue = WalletInfoHolder.walletInfoManager.getCardInfo(userId);
      if (labeledValue != null) {
        accountName = labeledValue.name;
      }
    }
    // Mask the leading characters of the account name
    StringBuffer maskedName;
    if (!TextUtils.isEmpty(accountName))
    {
      maskedName = new StringBuffer(accountName);
      // Names of 2 or 3 characters get the first character masked, names of 4 or more the first
      // two, and a single character is left as is. For example, "ab" becomes "*b" and "abcd"
      // becomes "**cd".
      if ((maskedName.length() != 2) && (maskedName.length() != 3))
      {
        if (maskedName.length() >= 4)
        {
          maskedName.setCharAt(0, '*');
          maskedName.setCharAt(1, '*');
        }
      }
      else
      {
        maskedName.setCharAt(0, '*');
      }
    }
    else
    {
      // Without any name, "***" is shown.
      maskedName = new StringBuffer("***");
    }
    String nameText = maskedName.toString();
    String tipsText = tips + getResources().getString(StringResourceIds.idcard_upload_account_name, nameText);
    tipsView.setText(tipsText);
    uploadButton.setText(uploadText);
    // Index 0 is the front side and 1 the back, matching selectedSide.
    if (picProcessor.isPicExist(0))
    {
      frontImage.setVisibility(View.VISIBLE);
      faceDeleteButton.setVisibility(View.VISIBLE);
      faceAddBody.setVisibility(View.GONE);
    }
    else
    {
      faceAddBody.setVisibility(View.VISIBLE);
      frontImage.setVisibility(View.GONE);
      faceDeleteButton.setVisibility(View.GONE);
    }
    if (picProcessor.isPicExist(1))
    {
      backImage.setVisibility(View.VISIBLE);
      backDeleteButton.setVisibility(View.VISIBLE);
      backAddBody.setVisibility(View.GONE);
    }
    else
    {
      backAddBody.setVisibility(View.VISIBLE);
      backImage.setVisibility(View.GONE);
      backDeleteButton.setVisibility(View.GONE);
    }
    if (picProcessor.isAllPicExist()) {
      uploadButton.setEnabled(true);
    } else {
      uploadButton.setEnabled(false);
    }
  }
  
  @Override
  public final void onSourceSelected(int source)
  {
    if (source == 1)
    {
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.setType("image/*");
      intent.putExtra("crop", false);
      intent.putExtra("return-data", true);
      try
      {
        startActivityForResult(intent, 2);
      }
      catch (Exception e)
      {
        HwPayLog.logWarning("idc_upload can not start activity for pic: ");
      }
    }
    else if (source == 0)
    {
      // Camera is listed first because the callback checks only the first grant result.
      PermissionManager.getInstance().requestPermissions(new IdCardCameraPermissionCallback(this), this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }
  }
  
  @Override
  protected final void onHomeClicked()
  {
    finishWithResult(0);
  }
  
  /**
   * Receives the upload result from IdCardUploader. Codes 0 and 407 count as success: both
   * pictures are cleared, and the shared UploadState status is reset to 0, creating the instance
   * if needed. Codes 101 and 102 also clear both pictures but count as failure. Every other code
   * keeps the pictures and maps to a specific message; unknown codes fall back to the generic
   * upload failure. The success flag given to the dialog listener decides whether confirm or back
   * finishes the activity.
   */
  @Override
  public final void onCompleted(int result)
  {
    boolean success = true;
    Logger.d("hwpaysdk", "idc_upload pic upload result: " + result, false);
    // Closes the progress dialog shown when the upload button started the upload.
    if (isProgressShowing()) {
      dismissProgress();
    }
    int messageRes;
    switch (result)
    {
    case 0: 
    case 407: 
      picProcessor.deletePicData(0);
      picProcessor.deletePicData(1);
      refreshViews();
      if (UploadState.instance == null) {
        UploadState.instance = new UploadState();
      }
      UploadState.instance.status = 0;
      // Success has no message resource; -1 is passed to the dialog listener unchanged.
      messageRes = -1;
      break;
    case 101: 
    case 102: 
      picProcessor.deletePicData(0);
      picProcessor.deletePicData(1);
      refreshViews();
      messageRes = StringResourceIds.idcard_upload_fail_pic_data;
      success = false;
      break;
    case 201: 
      messageRes = StringResourceIds.huaweipay_network_error;
      success = false;
      break;
    case 202: 
      messageRes = StringResourceIds.hwpay_net_query_failed;
      success = false;
      break;
    case 401: 
      messageRes = StringResourceIds.idcard_upload_fail_account_unnormal;
      success = false;
      break;
    case 403: 
      messageRes = StringResourceIds.idcard_upload_fail_account_noreal;
      success = false;
      break;
    case 404: 
      messageRes = StringResourceIds.idcard_upload_fail_pic_unknown;
      success = false;
      break;
    case 405: 
      messageRes = StringResourceIds.idcard_upload_fail_pic_unmatch;
      success = false;
      break;
    case 406: 
      messageRes = StringResourceIds.idcard_upload_fail_pic_reverse;
      success = false;
      break;
    case 409: 
      messageRes = StringResourceIds.idcard_upload_fail_pic_valid;
      success = false;
      break;
    default: 
      messageRes = StringResourceIds.idcard_upload_fail_pic_upload;
      success = false;
      break;
    }
    showDialogFragment(new AlertDialogFragment(new IdCardUploadResultDialogListener(this, success, messageRes)), "alertdialog");
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results are handled, so a cancelled pick keeps the current pictures.
    if (resultCode == RESULT_OK)
    {
      if (requestCode == 2)
      {
        // The picker returns a content URI, which is stored with source 0 and no file path.
        Uri uri = data.getData();
        Logger.d("hwpaysdk", "idc_upload get pic from piclib: ", false);
        setIdCardPic(selectedSide, uri, null, null, 0);
      }
      else if (requestCode == 1)
      {
        // Request code 1 is the camera. A returned intent carrying a Bitmap in the "data" extra
        // supplies the capture; the file at cameraFilePath is read when no such Bitmap comes back.
        Logger.d("hwpaysdk", new StringBuilder("idc_upload intent : ").append(data != null ? data.toString() : "data = null").toString(), false);
        boolean gotBitmap = false;
        if (data != null)
        {
          Bundle extras = data.getExtras();
          if (extras != null)
          {
            Object extra = extras.get("data");
            if ((extra != null) && ((extra instanceof Bitmap)))
            {
              Logger.d("hwpaysdk", "idc_upload get pic from camera bitmap: ", false);
              Bitmap bitmap = (Bitmap)extra;
              setIdCardPic(selectedSide, null, null, bitmap, 1);
              gotBitmap = true;
            }
            else
            {
              HwPayLog.log("idc_upload get pic from camera no dataO: ", 907118166, LogFormatter.format("IdCardUploadActivity.onActivityResult", "data=null"), false);
            }
          }
        }
        // gotBitmap keeps the same capture from being set twice. The existence check skips the
        // file when the camera wrote nothing there.
        if (!gotBitmap && (cameraFilePath != null) && (new File(cameraFilePath).exists()))
        {
          Logger.d("hwpaysdk", "idc_upload get pic from camera filePath: ", false);
          setIdCardPic(selectedSide, null, cameraFilePath, null, 1);
        }
      }
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // RESULT_CANCELED is set before super finishes the activity.
    finishWithResult(0);
    super.onBackPressed();
  }
  
  @Override
  public void onClick(View view)
  {
    int backSide = 1;
    int frontSide = 0;
    // The two add buttons choose a side and open the source dialog; every other view is handled
    // below.
    if ((view != faceAddButton) && (view != backAddButton))
    {
      if (view == faceDeleteButton)
      {
        this.picProcessor.deletePicData(0);
        refreshViews();
      }
      else if (view == backDeleteButton)
      {
        this.picProcessor.deletePicData(1);
        refreshViews();
      }
      else if (view == uploadButton)
      {
        // Nothing starts unless both pictures are set; refreshViews also keeps the button disabled
        // until then.
        if (this.picProcessor.isAllPicExist())
        {
          IdCardUploader uploader = this.uploader;
          IdCardPicProcessor processor = this.picProcessor;
          // mState must be 1 (otherwise "not idle" is logged) and uploader.cache must be empty, so
          // pressing again during an upload starts nothing new.
          if (uploader.mState != 1)
          {
            Logger.d("baselib", "idc_upload startUpload mState not idle", false);
          }
          else if ((processor != null) && (this != null))
          {
            if (uploader.cache != null)
            {
              Logger.d("baselib", "idc_upload startUpload have exist upload task", false);
            }
            else
            {
              // readOnly makes setIdCardPic refuse new pictures during the upload. The uploader
              // keeps the processor and this activity as its callback before generatePicData
              // begins with the first side not yet uploaded.
              processor.readOnly = true;
              uploader.mState = 3;
              uploader.cache = processor;
              uploader.callback = this;
              // Start with the back side when the front side is already done
              processor.generatePicData(!uploader.uploaded[0] ? 0 : backSide, uploader);
            }
          }
          else
          {
            Logger.d("baselib", "idc_upload startUpload param == null", false);
          }
          // onCompleted closes this progress dialog.
          showProgress(getResources().getString(StringResourceIds.idcard_upload_uploading));
        }
      }
      else if (view == cancelButton)
      {
        finishWithResult(0);
      }
    }
    else
    {
      // Here any view other than faceAddButton is backAddButton, so selectedSide becomes 1.
      selectedSide = view != faceAddButton ? 1 : frontSide;
      FragmentManager fragmentManager = getSupportFragmentManager();
      // The chosen source comes back through onSourceSelected.
      PicSourceDialogFragment.create().show(fragmentManager, "source");
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Re-adapts the cached body and command layouts for the new configuration.
    adjustLayoutForOrientation();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be inflated before any findViewById below.
    setContentView(LayoutIds.idcard_upload);
    setTitleResource(StringResourceIds.idcard_upload_title);
    tipsView = ((TextView)findViewById(ViewIds.idcard_upload_body_tips));
    faceBody = findViewById(ViewIds.idcard_upload_face_body);
    frontImage = ((ImageView)findViewById(ViewIds.idcard_upload_body_front_image));
    faceAddBody = findViewById(ViewIds.idcard_upload_face_add_body);
    faceAddButton = ((Button)findViewById(ViewIds.idcard_upload_face_add_btn));
    faceDeleteButton = ((ImageView)findViewById(ViewIds.idcard_upload_face_del_btn));
    backImage = ((ImageView)findViewById(ViewIds.idcard_upload_body_back_image));
    backAddBody = findViewById(ViewIds.idcard_upload_back_add_body);
    backAddButton = ((Button)findViewById(ViewIds.idcard_upload_back_add_btn));
    backDeleteButton = ((ImageView)findViewById(ViewIds.idcard_upload_back_del_btn));
    cancelButton = ((Button)findViewById(ViewIds.idcard_upload_body_cancel));
    uploadButton = ((Button)findViewById(ViewIds.idcard_upload_body_upload));
    faceAddBody.setOnClickListener(this);
    faceAddButton.setOnClickListener(this);
    faceDeleteButton.setOnClickListener(this);
    backAddBody.setOnClickListener(this);
    backAddButton.setOnClickListener(this);
    backDeleteButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    uploadButton.setOnClickListener(this);
    adjustLayoutForOrientation();
    // The processor and uploader are created after the views and before refreshViews, which reads
    // picProcessor.
    picProcessor = new IdCardPicProcessor(this);
    this.uploader = new IdCardUploader(this);
    AccountInfo accountInfo = AccountManager2.getInstance().accountInfo;
    if (accountInfo != null)
    {
      this.userId = accountInfo.userId;
      IdCardUploader uploader = this.uploader;
      String userId = this.userId;
      // clientId is set only when mState is 1; otherwise the attempt is just logged.
      if (uploader.mState != 1) {
        Logger.d("baselib", "idc_upload setUserId mState not idle", false);
      } else {
        uploader.clientId = userId;
      }
      LabeledValue labeledValue = WalletInfoHolder.walletInfoManager.getCardInfo(this.userId);
      if (labeledValue != null) {
        accountName = labeledValue.name;
      }
      // Without a user id or an account name the screen closes with RESULT_CANCELED. A null
      // accountInfo skips these checks and the screen stays open.
      if ((TextUtils.isEmpty(this.userId)) || (TextUtils.isEmpty(accountName))) {
        finishWithResult(0);
      }
    }
    uploadMode = 1;
    // This still runs after finishWithResult, because finish() does not stop onCreate from
    // continuing.
    refreshViews();
  }
  
  @Override
  protected void onDestroy()
  {
    // Runs clearCache with this activity, then stops the processor's picThread by setting its quit
    // flag and interrupting it. Both references are dropped, so later callbacks see a null
    // picProcessor.
    if (this.picProcessor != null)
    {
      IdCardPicProcessor processor = this.picProcessor;
      IdCardPicProcessor.clearCache(this);
      if (processor.picThread != null)
      {
        UploadWorker worker = processor.picThread;
        worker.quit = true;
        worker.interrupt();
        processor.picThread = null;
      }
      this.picProcessor = null;
    }
    super.onDestroy();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
}
