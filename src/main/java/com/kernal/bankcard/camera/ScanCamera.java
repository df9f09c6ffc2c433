/*
 * Runs a landscape, full-screen camera screen that reads a bank card from the live preview, or
 * takes a photo by hand, and returns the outcome to the caller as an activity result. The camera
 * is opened in onResume, and the preview and recognition region are set up from the surface
 * callbacks, while updateLayout sizes and places the views from the screen size. Every second
 * preview frame goes to CardRecognizer, which fills edge flags for the viewfinder and a result
 * array. When all four edges are found and a number is read, the number is returned with Success
 * 2. The capture button instead saves the last preview frame as a JPEG and returns its path and
 * region with Success 3. The flags takingPicture and isRecognized are shared by the preview
 * callback, onStop and the focus timer, and decide whether the recognition kernel is still open
 * and whether frames are processed.
 */
package com.kernal.bankcard.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kernal.bankcard.CardRecognizer;
import com.kernal.bankcard.utils.AppManager;
import com.kernal.bankcard.utils.CameraSetting;
import com.kernal.image.ImageConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import kernal.bankcard.android.BankCardAPI;

/**
 * 拍照界面
 */
public class ScanCamera extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Computed once when the class loads, from the external storage root; saved JPEGs go into the
     * DCIM/Camera folder below it.
     */
    private static final String SAVE_PATH = Environment.getExternalStorageDirectory()
            .toString() + "/DCIM/Camera/";

    /**
     * Set in configurePreview and edited in place by the flash toggle, which reapplies it; the
     * toggle relies on configurePreview having run first.
     */
    Camera.Parameters cameraParameters;
    /**
     * Screen size copied from CameraSetting in onCreate; all layout math and the screen-to-preview
     * scale use these two values.
     */
    public int srcWidth;
    public int srcHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Set only after a successful automatic read, when the kernel has already been released;
     * onStop and the focus task both check it.
     */
    protected boolean isRecognized;

    private Camera camera;
    private SurfaceView surfaceView; //预览控件
    private SurfaceHolder surfaceHolder;
    private ImageButton backButton; // 返回按钮
    private ImageButton flashButton; //灯光按钮
    private ImageButton ejectButton; //"点击重拍"按钮
    private ImageButton takePictureButton; //"拍照"按钮
    private ImageView helpWordView;  //"将银行卡号放入取景框内"
    private ViewfinderView viewfinderView;
    private BankCardAPI api;
    private Bitmap bitmap;
    /**
     * Preview size chosen by CameraSetting in configurePreview; it is the coordinate space for the
     * recognition region and for the rectangle returned after a manual capture.
     */
    private int preWidth; //预览宽度
    private int preHeight; //预览高度
    /**
     * At most one task is scheduled at a time, because scheduleFocusTask returns early while this
     * is non-null.
     */
    private TimerTask focusTask;    // 定时自动对焦任务
    private Vibrator vibrator; //震动效果对象
    private ToneGenerator toneGenerator;// 哔哔声对象
    /**
     * Latest preview frame, overwritten on every callback; the manual capture builds its bitmap
     * from this instead of from the JPEG bytes.
     */
    private byte[] frameData; //存放预览帧数据
    /**
     * The recognition region is worked out and sent to the kernel once per activity instance;
     * later configurePreview calls skip that step.
     */
    private boolean roiSet = false; //ROI标志位
    private String devcode;
    private String picFullPath = null;
    private CardRecognizer recognizer;
    /**
     * Set by updateLayout when the screen is exactly 4:3, and read when the recognition region is
     * computed.
     */
    private boolean isFourByThree; //界面是否是4:3
    /**
     * Kept so a failed autofocus during capture can re-initialise the kernel and send it the same
     * region again.
     */
    private int roiLeft;
    private int roiTop;
    private int roiRight;
    private int roiBottom;
    private String serialNumber = "";
    private Timer focusTimer;
    /**
     * True from the capture tap onward; preview frames are then stored but not recognized, and
     * onStop skips releasing the kernel that the tap already released.
     */
    private boolean takingPicture = false;
    private Message message;
    /**
     * Cleared in onPause, so that later openCamera calls configure the preview themselves instead
     * of waiting for surfaceCreated.
     */
    private boolean firstStart = true;//activity尚未暂停过
    private int previewFormat = ImageFormat.NV21;//摄像头数据格式
    private int pictureQuality = 100;//图片质量
    /**
     * Any message posted here runs updateLayout on the main thread; the message contents are
     * ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateLayout();
        }
    };
    /**
     * 拍照响声
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            try {
                // 发出提示用户的声音
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(
                            AudioManager.STREAM_SYSTEM,
                            0);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * 拍照返回图片
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Detaching the preview callback stops onPreviewFrame from replacing frameData while
            // the bitmap is built from it.
            if (camera != null)
                camera.setPreviewCallback(null);

            Camera.Parameters parameters = camera.getParameters(); // 获取各项参数
            int width = parameters.getPreviewSize().width; // 获取预览大小
            int height = parameters.getPreviewSize().height;
            if (null != frameData) {
                // Converts the stored frame into one pixel per preview position, so the bitmap has
                // the preview's width and height.
                int[] pix = ImageConverter.toArgbPixels(frameData, width, height);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inInputShareable = true;
                options.inPurgeable = true;
                bitmap = Bitmap.createBitmap(pix, width,
                        height, Bitmap.Config.ARGB_8888);
            }
            // If no frame was ever stored and no bitmap is left over, nothing is saved or returned
            // and the screen stays open.
            if (bitmap != null) {
                // Maps a frame on screen to preview coordinates. For a 1920x1080 screen and a
                // preview 1280 wide: top 108, bottom 972, w 1370, left 275, right 1645, scale 1.5,
                // giving the preview rectangle 183,72 to 1096,648.
                int top = srcHeight / 10;
                int bottom = srcHeight - srcHeight / 10;
                int w = (int) ((bottom - top) * 1.58577);
                int left = (srcWidth - w) / 2;

                int right = srcWidth - left;
                double scale = srcWidth * 1.0 / (preWidth * 1.0);
                int previewLeft = (int) (left / scale);
                int previewTop = (int) (top / scale);
                int previewRight = (int) (right / scale);
                int previewBottom = (int) (bottom / scale);
                // The path is returned even when writing the file failed inside saveBitmap.
                String path = saveBitmap(bitmap);
                frameData = null;
                //重新开始预览,关闭闪光灯
                camera.startPreview();
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
                camera.stopPreview();
                // The launching intent is reused as the result; Success 3 marks a manual capture,
                // and l, t, w, h give the rectangle in preview pixels (913 by 576 in the example
                // above).
                Intent intent = getIntent();
                intent.putExtra("Success", 3);
                intent.putExtra("Path", path);
                intent.putExtra("devcode", devcode);

                intent.putExtra("l", previewLeft);
                intent.putExtra("t", previewTop);
                intent.putExtra("w", previewRight - previewLeft);
                intent.putExtra("h", previewBottom - previewTop);

                setResult(-1, intent);
                finish();

            }
        }
    };
    /**
     * Counts frames so only every second one is recognized; it resets to zero on each recognized
     * frame.
     */
    private int frameCount = 0;

    private int detectCount = 0;
    /**
     * Counts recognized frames without all four edges found; on the fifth it and detectCount go
     * back to zero.
     */
    private int missedEdgeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//使用代码设置全屏显示模式

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(getResources().getIdentifier("activity_scan_camera", "layout", getPackageName()));
        recognizer = new CardRecognizer(getApplicationContext());
        CameraSetting.hiddenVirtualButtons(getWindow().getDecorView());
        CameraSetting.setScreenSize(this);

        srcWidth = CameraSetting.srcWidth;
        srcHeight = CameraSetting.srcHeight;

        Intent intent = this.getIntent();
        devcode = intent.getStringExtra("devcode");//devcode
        serialNumber = intent.getStringExtra("sn");
        /**
         * 将activity存放到栈里
         */
        AppManager.getAppManager().addActivity(ScanCamera.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        surfaceView = (SurfaceView) findViewById(getResources().getIdentifier("surfaceViwe", "id", getPackageName()));
        helpWordView = (ImageView) findViewById(getResources().getIdentifier("help_word", "id", getPackageName()));

        backButton = (ImageButton) this.findViewById(getResources().getIdentifier("back_camera", "id", getPackageName()));
        flashButton = (ImageButton) this.findViewById(getResources().getIdentifier("flash_camera", "id", getPackageName()));
        takePictureButton = (ImageButton) this.findViewById(getResources().getIdentifier("imbtn_takepic", "id", getPackageName()));
        ejectButton = (ImageButton) this.findViewById(getResources().getIdentifier("imbtn_eject", "id", getPackageName()));
        viewfinderView = (ViewfinderView) this.findViewById(getResources().getIdentifier("viewfinder_view", "id", getPackageName()));

        surfaceHolder = surfaceView.getHolder(); // 绑定SurfaceView，取得SurfaceHolder对象

        surfaceHolder.addCallback(this); // SurfaceHolder加入回调接口

        // This surface type is required for camera previews on older Android versions and is
        // ignored on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        api = new BankCardAPI();
        takingPicture = false;
        // Initialised on every start. It is released on recognition, on a manual capture, or in onStop.
        api.WTInitCardKernal("", 0);
        System.out.println("核心版本号：" + api.GetKernalVersion());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The kernel is already released after a recognition or a manual capture.
        if (!isRecognized && !takingPicture) {
            api.WTUnInitCardKernal();
        }
    }

    @Override
    protected void onRestart() {
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        detectCount = 0;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera(); //初始化摄像头
    }

    /**
     * Does nothing if a camera is already open. On failure the camera stays null, the layout is
     * still updated through the handler, and a toast is shown.
     */
    private void openCamera() {
        if (null == camera) {
            try {
                camera = Camera.open();
                focusTimer = new Timer();
                scheduleFocusTask();
                // On the first start, surfaceCreated does this once the surface exists.
                if (!firstStart) {
                    configurePreview(); //配置预览参数
                }
            } catch (Exception e) {
                message = new Message();
                handler.sendMessage(message);
                Toast.makeText(getApplicationContext(), "Fail to open the camera!"
                        + " Please check the camera permission", Toast.LENGTH_SHORT).show();
            }//end of try/catch
        }// end of if (null == camera)
    }

    /**
     * Hides both capture buttons, fits the preview surface to the screen, then places the buttons
     * and hint image as fractions of the screen width, and wires the click handlers.
     */
    private void updateLayout() {
        takePictureButton.setVisibility(View.GONE);
        ejectButton.setVisibility(View.GONE);

        surfaceWidth = CameraSetting.surfaceWidth;
        surfaceHeight = CameraSetting.surfaceHeight;

        // Exactly 4:3 only: for 1024x768, 1024*3 and 768*4 are both 3072.
        if (srcWidth * 3 == srcHeight * 4) {
            isFourByThree = true;
        }
        // A width of 0 means the surface has not been measured yet, so it is treated as full
        // width.
        if (srcWidth == surfaceView.getWidth() || surfaceView.getWidth() == 0) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, srcHeight);
            surfaceView.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.1), (int) (srcWidth * 0.1));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = (int) (srcWidth * 0.89);
            takePictureButton.setLayoutParams(layoutParams);
        } else {
            //垂直黑边
            if (srcWidth > surfaceView.getWidth()) {
                // Keeps the screen's aspect ratio and centres the surface vertically: for
                // 1920x1080 and a surface 1440 wide, h is 810 and the top margin is 135.
                int h = srcHeight * surfaceView.getWidth() / srcWidth;
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
                layoutParams.topMargin = (srcHeight - h) / 2;
                surfaceView.setLayoutParams(layoutParams);


                layoutParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.1), (int) (srcWidth * 0.1));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) (srcWidth * 0.83);
                takePictureButton.setLayoutParams(layoutParams);

            }
        }


        layoutParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.06), (int) (srcWidth * 0.06 * 1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // Puts the back button midway across the gap left of the frame. For 1024x768 at 4:3,
        // cardHeight is 576, the gap is (1024 - 730.368) / 2 = 146.8, minus the 61-pixel button,
        // halved, for a margin of 42.
        int cardHeight = srcHeight;
        if (isFourByThree) {
            cardHeight = (int) (cardHeight * 0.75);
        }
        layoutParams.leftMargin = (int) (((srcWidth - cardHeight * 0.8 * 1.585) / 2 - (int) (srcWidth * 0.06) * 1)
                / 2);
        layoutParams.bottomMargin = (int) (srcHeight * 0.07);
        backButton.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.06), (int) (srcWidth * 0.06 * 1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        // Gives the flash button the same left margin as the back button, so the two sit in one
        // column at the top and bottom.
        if (isFourByThree) {
            cardHeight = (int) (srcHeight * 0.75);
        }
        layoutParams.leftMargin = (int) (((srcWidth - cardHeight * 0.8 * 1.585) / 2 - (int) (srcWidth * 0.06) * 1)
                / 2);
        layoutParams.topMargin = (int) (srcHeight * 0.07);
        flashButton.setLayoutParams(layoutParams);

        // The hint image is about 47% of the screen width, with its height a fixed fraction of
        // that width, centred on the screen.
        layoutParams = new RelativeLayout.LayoutParams(
                (int) (srcWidth * 0.474609375),
                (int) ((int) (srcWidth * 0.474609375) * 0.05185185185185185));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        helpWordView.setLayoutParams(layoutParams);

        // The eject button is a narrow, tall strip centred vertically on the right edge.
        layoutParams = new RelativeLayout.LayoutParams(
                (int) (srcWidth * 0.024453125),
                (int) ((int) (srcWidth * 0.024453125) * 7.8108108108108105));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        ejectButton.setLayoutParams(layoutParams);

        // When CameraSetting reports a surface smaller than the screen, the surface is centred at
        // that size; this replaces the surface settings made above, and the capture button's
        // margin gets a special value for 1280x800.
        if (surfaceWidth < srcWidth || surfaceHeight < srcHeight) {
            System.out.println("surfaceWidth：++" + surfaceWidth + "surfaceHeight:++" + surfaceHeight);
            layoutParams = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams((int) (srcWidth * 0.1), (int) (srcWidth * 0.1));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (srcWidth == 1280 && srcHeight == 800) {
                layoutParams.leftMargin = (int) (srcWidth * 0.85);
            } else {
                layoutParams.leftMargin = (int) (srcWidth * 0.8850);
            }
            takePictureButton.setLayoutParams(layoutParams);

        }

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the capture button and hides this one, which is the only place in this class that
        // makes the capture button visible.
        ejectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureButton.setVisibility(View.VISIBLE);
                ejectButton.setVisibility(View.GONE);
            }
        });

        // Toggles between torch and off, using exposure compensation -1 while the torch is on, and
        // restarts the preview once the new parameters are applied.
        flashButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH)) // 判断当前设备是否有闪光灯硬件
                {
                    Toast.makeText(
                            ScanCamera.this,
                            getResources().getString(getResources().getIdentifier("no_flash", "string", getPackageName())),
                            Toast.LENGTH_LONG).show();
                    return;
                }

                if (null != camera) {
                    if (cameraParameters.getFlashMode().equals(
                            Camera.Parameters.FLASH_MODE_TORCH)) {
                        flashButton.setBackgroundResource(getResources().getIdentifier("flash_camera_on", "drawable", getApplication().getPackageName()));
                        cameraParameters
                                .setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        cameraParameters.setExposureCompensation(0);
                    } else {
                        flashButton
                                .setBackgroundResource(getResources().getIdentifier("flash_camera_off", "drawable", getApplication().getPackageName()));
                        cameraParameters
                                .setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        cameraParameters.setExposureCompensation(-1);
                    }
                    try {
                        camera.setParameters(cameraParameters);
                    } catch (Exception e) {
                        Toast.makeText(ScanCamera.this, getResources().getString(getResources().getIdentifier("no_flash", "string", getPackageName())),Toast.LENGTH_LONG).show();
                    }
                    camera.startPreview();
                }
            }
        });


        // Releases the kernel and sets takingPicture before capturing, so frames are ignored and
        // onStop does not release again. The periodic focus task is cancelled so it cannot overlap
        // the capture's own autofocus, but the timer is kept so the task can be rescheduled.
        takePictureButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                api.WTUnInitCardKernal();
                takingPicture = true;
                if (focusTask != null) {
                    focusTask.cancel();
                    focusTask = null;
                }
                if (camera != null) {
                    try {
                        captureWithFocus(camera);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * Configures the preview as soon as the surface exists; on the first start this is the only
     * place it happens.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        configurePreview();
    }//end of surfaceCreated

    /**
     * The layout depends on the surface size, so any change posts a message to re-run
     * updateLayout.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        message = new Message();
        handler.sendMessage(message);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera(camera); //关闭摄像头
    }

    //捕捉返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releaseCamera(camera);
            finish();
        }//end of if
        return super.onKeyDown(keyCode, event); // 其他KEY不处理
    }//end of onKeyDown

    /**
     * Frees the saved bitmap and closes the camera on every pause; openCamera in onResume reopens
     * it.
     */
    protected void onPause() {
        firstStart = false;
        super.onPause();
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        releaseCamera(camera);
    }//end of onPause

    /**
     * Works on the field rather than the argument. It cancels the timer and task before closing,
     * so no scheduled autofocus reaches a closed camera, and it stores the value
     * CameraSetting.closeCamera returns. Exceptions are swallowed.
     */
    private void releaseCamera(Camera camera) {
        try {
            if (null != this.camera) {
                if (focusTimer != null) {
                    focusTimer.cancel();
                    focusTimer = null;
                }
                if (focusTask != null) {
                    focusTask.cancel();
                    focusTask = null;
                }
                this.camera = CameraSetting.closeCamera(this.camera);
            }//end of if
        } catch (Exception e) {
        }
    }

    /**
     * Uses the preview size chosen by CameraSetting, sends the recognition region once, then
     * applies format, exposure, size and focus mode, attaches the surface and frame callback, and
     * starts the preview.
     */
    private void configurePreview() {

        if (null != camera) {

            CameraSetting.getCameraPreParameters(camera);
            preWidth = CameraSetting.preWidth;
            preHeight = CameraSetting.preHeight;
            cameraParameters = camera.getParameters();

            if (!roiSet) {
                // For a 1280x720 preview: left 204, top (int)(720 - 524.86) / 2 = 97, right 1088,
                // bottom (int)(720 + 524.86) / 2 = 622.
                int left = (int) (preWidth * 0.16);
                int top = (int) (preHeight - preWidth * 0.41004673) / 2;
                int right = (int) (preWidth * 0.85);
                int bottom = (int) (preHeight + preWidth * 0.41004673) / 2;

                // On 4:3 screens the region comes from a frame on screen instead. For 1024x768 and
                // a preview 640 wide: frame 145,153 to 879,615, scale 1.6, giving 90,95 to
                // 549,384.
                if (isFourByThree) {
                    int frameTop = srcHeight / 5;
                    int frameBottom = srcHeight - srcHeight / 5;
                    int frameLeft = (int) (srcWidth - (frameBottom - frameTop) * 1.585) / 2;
                    double scale = (srcWidth * 1.0) / (preWidth * 1.0);
                    left = (int) (frameLeft / scale);
                    top = (int) (frameTop / scale);
                    right = (int) ((srcWidth - frameLeft) / scale);
                    bottom = (int) (frameBottom / scale);

                }

                int[] ROI = {left, top, right, bottom};


                roiLeft = left;
                roiTop = top;
                roiRight = right;
                roiBottom = bottom;

                // The region is given in preview pixels along with the preview size.
                api.WTSetROI(ROI, preWidth, preHeight);
                roiSet = true;
            }

            cameraParameters.setPictureFormat(PixelFormat.JPEG);  //设置照片输出格式
            cameraParameters.setExposureCompensation(0);
            cameraParameters.setPreviewSize(preWidth, preHeight);

            // Auto focus is set only when the device lists it, so unsupported modes are never
            // applied.
            if ((cameraParameters.getSupportedFocusModes()).contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            try {
                // A failure to attach the surface is printed, and setup still goes on to start the
                // preview.
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }

            camera.setPreviewCallback(this);

            camera.setParameters(cameraParameters);

            // One specific device model gets its preview turned 180 degrees before it starts.
            String model = Build.MODEL;
            if ("Nexus 5X".equals(model)) {
                camera.setDisplayOrientation(180);
            }
            camera.startPreview();

        }
    }

    /**
     * 保存传入的bitmap
     */
    public String saveBitmap(Bitmap bm) {
        String timeStr;
        // 图片名
        timeStr = buildFileName();
        String path = SAVE_PATH + "bankcard_" + timeStr + ".jpg";
        File dir = new File(SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs(); // 自动创建各级文件夹
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * 构建照片的文件名称
     */
    public String buildFileName() {
        Time mtime = new Time();
        String year;
        String month;
        String date;
        String hour;
        String min;
        String sec;

        mtime.setToNow();
        int years = mtime.year;

        int months = mtime.month + 1;

        int dates = mtime.monthDay;

        int hours = mtime.hour;

        int mins = mtime.minute;

        int secs = mtime.second;

        if (months < 10) {
            year = String.valueOf(years) + "0" + String.valueOf(months);
        } else {
            year = String.valueOf(years) + String.valueOf(months);
        }

        if (dates < 10) {
            // Appending "_" to the day here is what places the underscore between the date and the
            // time.
            date = year + "0" + String.valueOf(dates + "_");
        } else {
            date = year + String.valueOf(dates + "_");
        }

        if (hours < 10) {
            hour = date + "0" + String.valueOf(hours);
        } else {
            hour = date + String.valueOf(hours);
        }

        if (mins < 10) {
            min = hour + "0" + String.valueOf(mins);
        } else {
            min = hour + String.valueOf(mins);
        }

        if (secs < 10) {
            sec = min + "0" + String.valueOf(secs);
        } else {
            sec = min + String.valueOf(secs);
        }

        return sec;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        frameData = data;
        if (takingPicture) {
            return;
        }

        Camera.Parameters p = camera.getParameters();
        // 获取预览大小
        final int w = p.getPreviewSize().width;
        final int h = p.getPreviewSize().height;
        String result[] = null;
        int[] txtResult = new int[1];

        int edge[] = {0, 0, 0, 0};//四边是否有切边
        frameCount++;
        if (frameCount == 2) {
            frameCount = 0;

            txtResult[0] = 0;
            // Buffer the recognizer fills, which is returned to the caller as PicNum on success.
            int[] picNum = new int[32000];
            api.SetFilterInvalidCard(1);
            api.SetExpiryDateFlag(1);
            result = recognizer.recognize(data, w, h, edge, txtResult, picNum, recognizer.resolveDevcode(devcode));
            int r = Integer.valueOf(result[0]);

            // Each flag sets the matching viewfinder line to 1 when that edge is found and to 0
            // otherwise.
            if (edge[0] == 1) {
                if (null != viewfinderView) {
                    viewfinderView.setLeftLine(1);
                }
            } else {
                if (null != viewfinderView) {
                    viewfinderView.setLeftLine(0);
                }
            }

            if (edge[1] == 1) {
                if (null != viewfinderView) {
                    viewfinderView.setTopLine(1);
                }
            } else {
                if (null != viewfinderView) {
                    viewfinderView.setTopLine(0);
                }
            }
            if (edge[2] == 1) {
                if (null != viewfinderView) {
                    viewfinderView.setRightLine(1);
                }
            } else {
                if (null != viewfinderView) {
                    viewfinderView.setRightLine(0);
                }
            }
            if (edge[3] == 1) {
                if (null != viewfinderView) {
                    viewfinderView.setBottomLine(1);
                }
            } else {
                if (null != viewfinderView) {
                    viewfinderView.setBottomLine(0);
                }
            }

            // Success needs all four edges, an empty message, a non-empty number and status 0; if
            // a message is present it is shown in a toast instead.
            if (edge[0] == 1 && edge[1] == 1 && edge[2] == 1 && edge[3] == 1) {
                if (((result[2] == null || "".equals(result[2])) && result[1] != null && !"".equals(result[1]))) {
                    if ((r == 0)) {
                        isRecognized = true;
                        // Releasing here and setting isRecognized keeps onStop from releasing
                        // again and stops the focus task from focusing.
                        api.WTUnInitCardKernal();

                        vibrator = (Vibrator) this.getApplication()
                                .getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                        camera.stopPreview();
                        camera.setPreviewCallback(null);
                        //将裁减好的图片文件路径传递回
                        Intent intent = getIntent();
                        intent.putExtra("PicFull", picFullPath);
                        intent.putExtra("PicNum", picNum);
                        intent.putExtra("CardNum", result[1].toString());
                        intent.putExtra("CardDate", result[3]);//识别结果的有效期
                        intent.putExtra("devcode", devcode);
                        // Success 2 marks an automatic read, and -1 is the platform's RESULT_OK
                        // value.
                        intent.putExtra("Success", 2);
                        setResult(-1, intent);
                        finish();
                    }
                } else if (result[2] != null && !"".equals(result[2])) {
                    Toast.makeText(
                            getBaseContext(),
                            getResources().getString(getResources().getIdentifier("toast_code", "string", getPackageName())) + result[2],
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                missedEdgeCount++;
                if (missedEdgeCount == 5) {
                    detectCount = 0;
                    missedEdgeCount = 0;
                }
            }
        }
    }

    /**
     * Turns the flash on when the device has one, then takes the picture, right away without
     * autofocus hardware or after a successful focus otherwise. A failed focus undoes the capture
     * state so recognition can go on.
     */
    private void captureWithFocus(final Camera camera) {
        final Camera.Parameters parameters = camera.getParameters();
        final boolean hasFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash) {
            // 设置打开闪光灯
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            // 拍照
            camera.stopPreview();
            camera.startPreview();// 开始预览
            camera.takePicture(shutterCallback, null, pictureCallback);
        } else {

            camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // 拍照

                    if (success) {
                        camera.stopPreview();
                        camera.startPreview();
                        camera.takePicture(shutterCallback, null,
                                pictureCallback);

                        // Reapplies the parameters captured at the start, which still ask for the
                        // flash.
                        if (hasFlash) {
                            try {
                                camera.setParameters(parameters);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }
                    } else {
                        // Restores recognition: a new kernel, the saved region, frames processed
                        // again, and the focus task rescheduled, which works because the tap
                        // cleared focusTask and kept the timer.
                        api.WTInitCardKernal("", 0);
                        api.WTSetROI(new int[]{roiLeft, roiTop, roiRight, roiBottom}, preWidth, preHeight);
                        takingPicture = false;
                        scheduleFocusTask();
                    }
                }
            });
        }
    }

    /**
     * Does nothing without a timer or while a task is scheduled. Runs first after 500 ms and then
     * every 2500 ms on the timer thread, for example at 0.5 s, 3 s and 5.5 s; the callback is
     * empty, so each run only triggers a focus.
     */
    private void scheduleFocusTask() {
        if (null == focusTimer || null != focusTask) {
            return;
        }
        focusTask = new TimerTask() {
            public void run() {
                if (!isRecognized && null != camera) {
                    try {
                        camera.autoFocus(new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        focusTimer.schedule(focusTask, 500, 2500);
    }

}
