/*
 * Edge strip that turns a horizontal drag into one of several configured actions and runs it when
 * the finger lifts. A down event resets the per-gesture state. Each move measures the drag along
 * direction and the vertical drift as fractions of screen size, picks an ActionItem from
 * ActionPrefs thresholds, and pushes the icon and offset to SwipePanel. Release runs the chosen
 * action (a system toggle, device lock, local broadcast or app launch) and animates the panel back
 * through finishSwipe. A sudden jump or a large pullback locks the gesture and retracts it at
 * once. panel must be assigned before touches arrive.
 */
package app.swipe.action;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Prefs;

import cc.rome753.swipeback.App;
import cc.rome753.swipeback.MainActivity;
import cc.rome753.swipeback.R;
import cc.rome753.swipeback.view.SlashView;
import cc.rome753.swipeback.view.SwipePanel;

import app.action.ActionCatalog;
import app.action.ActionItem;
import app.action.ActionPrefs;
import app.ads.AppInfoFactory;
import app.ads.Flags;

public class SwipeBar extends LinearLayout {

    public SwipePanel panel;
    /**
     * Touch position at down, in view coordinates; offsetX and deltaY are measured from it.
     */
    public float downX;
    public float downY;
    /**
     * x of the previous move; 0.0 means no move yet since down, which skips the jump check on the
     * first move.
     */
    public float lastX;
    public long touchStartTime;

    /**
     * Sign of the drag: 1 counts rightward movement as positive offset and -1 counts leftward. -1
     * also mirrors the panel and reads ActionPrefs.defaults instead of current.
     */
    public int direction = 1;
    /**
     * Drag distance along direction, never negative; the retract animation starts from this value.
     */
    public float offsetX;
    /**
     * Vertical drift since down; negative values are upward.
     */
    public float deltaY;
    /**
     * Largest offsetX reached in this gesture, used to detect pulling back.
     */
    public float maxOffset;
    /**
     * Once set, later move and up events in this gesture do nothing; only the next down clears it.
     */
    public boolean actionLocked;
    /**
     * Screen y of the last move, passed to every updateSwipe call, animation frames included.
     */
    public float lastRawY;

    /**
     * Created on the first retract and reused for later ones.
     */
    public ValueAnimator offsetAnimator;

    /**
     * Below API 23 the torch stays on only while its camera is held, so the camera is kept here
     * until the torch is turned off.
     */
    public static Camera torchCamera;

    public SlashView slashView;
    /**
     * Action the current drag points at; emptyAction means no zone has been reached yet.
     */
    public ActionItem currentAction = ActionCatalog.emptyAction;

    public SwipeBar(Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.swipe_bar, this);
        slashView = findViewById(R.id.slash);
    }

    /**
     * Animates from the current offsetX down to 0, feeding each frame to panel.updateSwipe;
     * calling it again restarts the same animator with the new delay and duration.
     */
    public final void animateOffset(long startDelay, long duration) {
        if (offsetAnimator == null) {
            offsetAnimator = new ValueAnimator();
            // The listener is added only when the animator is first built, so repeated retracts do
            // not stack listeners.
            offsetAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                panel.updateSwipe(value, lastRawY);
                offsetAnimator.setInterpolator(new AccelerateInterpolator());
            });
        }

        offsetAnimator.setFloatValues(offsetX, 0);
        offsetAnimator.setStartDelay(startDelay);
        offsetAnimator.setDuration(duration);
        offsetAnimator.start();
    }

    /**
     * Chooses the retract timing. instant gives 50 ms with no delay; otherwise it is 150 ms, with
     * a 500 ms delay for lockAction, and screenshotAction snaps to 0 without animating. Example:
     * releasing on lockAction starts a 150 ms retract after 500 ms.
     */
    public final void finishSwipe(boolean instant) {
        long startDelay = 0;
        long duration = 150;
        if (instant) {
            duration = 50;
        } else {
            ActionItem action = currentAction;
            if (action == ActionCatalog.screenshotAction) {
                panel.updateSwipe(0, lastRawY);
                return;
            }
            if (action == ActionCatalog.lockAction) {
                startDelay = 500;
            }
        }
        animateOffset(startDelay, duration);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        ActionPrefs prefs;
        float x = event.getX();
        float y = event.getY();
        // The action is not masked. Pointer events reach the final return and change no state; a
        // cancel retracts the panel.
        int eventAction = event.getAction();
        switch (eventAction) {
            // Clears every per-gesture field so nothing carries over from a locked or cancelled
            // gesture; returning true keeps the rest of this gesture's events coming to this view.
            case MotionEvent.ACTION_DOWN:
                this.maxOffset = 0.0f;
                this.actionLocked = false;
                this.currentAction = ActionCatalog.emptyAction;
                this.touchStartTime = System.currentTimeMillis();
                this.downX = x;
                this.downY = y;
                this.lastX = 0.0f;
                // Mirrors the panel for leftward drags and clears any icon left from the previous
                // gesture.
                this.panel.setSymX(this.direction == -1);
                this.panel.setIcon(null, false);

                Log.d("alex", "ACTION_DOWN x: " + event.getRawX() + " y: " + event.getRawY());
                return true;
            case MotionEvent.ACTION_UP:
                // A locked gesture already retracted when it locked, so release does nothing more.
                if (this.actionLocked) {
                    return true;
                }

                // Retraction starts before the action runs; with nothing chosen it is the fast 50
                // ms variant.
                finishSwipe(currentAction == ActionCatalog.emptyAction || currentAction == ActionCatalog.disabledAction);
                // emptyAction and disabledAction only retract: no action runs and no sound plays.
                if (this.currentAction == ActionCatalog.emptyAction || this.currentAction == ActionCatalog.disabledAction) {
                    return true;
                }

                ActionItem chosenAction = this.currentAction;
                // A positive actionType is a system action. Anything else launches an app from
                // packageName and className.
                if (chosenAction.actionType > 0) {
                    // Toggles the system auto-rotate setting: 1 becomes 0 with the closed toast,
                    // and any other value becomes 1 with the open toast. If the setting is
                    // missing, getInt throws before any write, so nothing changes.
                    if (chosenAction == ActionCatalog.rotateAction) {
                        Context context = App.instance;
                        try {
                            if (Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation") == 1) {
                                Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", 0);
                                Toast.makeText(context, R.string.auto_rotation_close, Toast.LENGTH_SHORT).show();
                            } else {
                                Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", 1);
                                Toast.makeText(context, R.string.auto_rotation_open, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (chosenAction == ActionCatalog.lightAction) {
                        Context context = App.instance;
                        // With the torch on, this branch turns it off. Flags.torchOn changes only
                        // when the camera call succeeds.
                        if (Flags.torchOn) {
                            try {
                                // From API 23 on, the torch is switched through CameraManager with
                                // no camera held; older releases free the camera kept in
                                // torchCamera.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                                    if (camManager != null) {
                                        // Uses the first id in the list; an empty list throws, and
                                        // the catch below absorbs it.
                                        String cameraId = camManager.getCameraIdList()[0];
                                        camManager.setTorchMode(cameraId, false);
                                    }
                                } else {
                                    Camera camera = torchCamera;
                                    Camera.Parameters parameters = camera.getParameters();
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(parameters);
                                    camera.stopPreview();
                                    camera.release();
                                    torchCamera = null;
                                }
                                Flags.torchOn = false;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                                    if (camManager != null) {
                                        String cameraId = camManager.getCameraIdList()[0];
                                        camManager.setTorchMode(cameraId, true);
                                    }
                                } else {
                                    Camera.Parameters parameters;
                                    // Camera.open takes the first back-facing camera; a failure
                                    // here, such as the camera being in use, is logged by the
                                    // catch.
                                    Camera camera = Camera.open();
                                    parameters = camera.getParameters();
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    camera.setParameters(parameters);
                                    camera.startPreview();
                                    torchCamera = camera;
                                }
                                Flags.torchOn = true;
                            } catch (Exception e) {
                                Log.e("f", e.toString());
                            }
                        }
                    } else if (chosenAction == ActionCatalog.volumeAction) {
                        try {
                            Context context = App.instance;
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            // ADJUST_SAME leaves the level unchanged while FLAG_SHOW_UI brings up
                            // the system volume panel; any failure is ignored.
                            audioManager.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                        } catch (Exception e) {
                            // ignore
                        }

                    } else if (chosenAction == ActionCatalog.lockAction && !AppInfoFactory.canLockWithoutAdmin()) {
                        // lockAction reaches this point only when canLockWithoutAdmin is false;
                        // when it is true, lock falls through to the broadcast branch with its
                        // actionType. With admin active, lockNow locks at once; otherwise admin
                        // setup starts and nothing is locked on this swipe.
                        if (AppInfoFactory.isAdminActive()) {
                            DevicePolicyManager dpm;
                            try {
                                dpm = (DevicePolicyManager) App.instance.getSystemService(Context.DEVICE_POLICY_SERVICE);
                                dpm.lockNow();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            //need admin
                            MainActivity.startAdminMode(App.instance);
                        }
                    } else {
                        // Every other system action is sent as an in-process local broadcast named
                        // GlobalActions, with actionType under the key action; only receivers
                        // registered with LocalBroadcastManager see it.
                        Intent intent = new Intent("GlobalActions");
                        intent.putExtra("action", chosenAction.actionType);
                        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(intent);
                    }
                } else {
                    Context context = App.instance;
                    String pkgName = chosenAction.packageName;
                    String className = chosenAction.className;
                    Log.d("alex", "launchApp " + pkgName + " - " + className);

                    PackageManager pm = context.getPackageManager();
                    // A null launch intent means the package has no launcher entry or is not
                    // installed, and this is the only case that shows the toast.
                    Intent intent = pm.getLaunchIntentForPackage(pkgName);
                    if (intent == null) {
                        Toast.makeText(App.instance, "Not installed", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // First tries the exact stored activity. If that start fails, it falls
                            // back to the package's default launch activity with a fresh intent,
                            // because setClassName changed the first one.
                            intent.setClassName(pkgName, className);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            intent = pm.getLaunchIntentForPackage(pkgName);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                // KEY_SOUND defaults to 1, so the click plays unless the preference holds another
                // value; only a chosen action reaches this point.
                if (Prefs.getInt("KEY_SOUND", 1) == 1) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A locked gesture ignores further movement.
                if (this.actionLocked) {
                    return true;
                }

                // Jump guard: a single move of more than 30% of screen width from the previous x
                // locks the gesture and retracts it. Example: a width of 1080 gives 324 px, so a
                // step from 100 to 450 locks.
                if (this.lastX != 0.0f && Math.abs(x - this.lastX) > AppInfoFactory.getScreenWidth(App.instance) * 3 / 10) {
                    this.actionLocked = true;
                    finishSwipe(true);
                    return true;
                }
                // Computed before the pullback check, so a gesture that locks there still retracts
                // from the latest offset.
                this.deltaY = y - this.downY;
                this.lastRawY = event.getRawY();
                this.offsetX = (x - this.downX) * this.direction;
                // Movement against direction clamps to 0 instead of going negative.
                this.offsetX = Math.max(0.0f, this.offsetX);
                // lastX is updated only after the jump check, so that check compares against the
                // previous event.
                this.lastX = x;
                this.maxOffset = Math.max(this.maxOffset, this.offsetX);
                // Pullback guard: retreating more than 20% of screen width from the furthest
                // offset locks the gesture. Example: a width of 1080 gives 216 px; dragging to 500
                // and back to 270 is a 230 px retreat, so it locks.
                if (this.maxOffset - this.offsetX > AppInfoFactory.getScreenWidth(App.instance) * 2 / 10) {
                    this.actionLocked = true;
                    finishSwipe(true);
                    return true;
                }

                // 检测swipe区域计算
                if (direction == 1) {
                    prefs = ActionPrefs.current;
                } else {
                    prefs = ActionPrefs.defaults;
                }

                ActionItem action;
                // Both offsets are fractions of the screen, so the ActionPrefs thresholds do not
                // depend on resolution; for example, offsetX 540 on a 1080-wide screen is 0.5.
                float horizontalOffset = offsetX / AppInfoFactory.getScreenWidth(App.instance);
                float verticalOffset = deltaY / AppInfoFactory.getScreenHeight(App.instance);

                ActionPrefs.ActionSet actions = prefs.actions;
                ActionPrefs.Sensitivity sen = prefs.sensitivity;
                if (horizontalOffset < sen.distance) {
                    // 水平方向灵敏度不足则直接std action
                    action = ActionCatalog.emptyAction;
                } else {
                    // Between distance and horizontal the drag is in the near zone, which has five
                    // vertical bands. With vertical at 0.05: -0.2 is below -0.15 and gives
                    // edgeDoubleTap, -0.1 gives edgeTap, 0.25 is above 0.2 and gives bottomLong,
                    // 0.1 gives bottom, and 0.02 gives edge.
                    if (horizontalOffset < sen.horizontal) {
                        if (verticalOffset < -sen.vertical * 3) {
                            action = actions.edgeDoubleTap;
                        } else if (verticalOffset < -sen.vertical) {
                            action = actions.edgeTap;
                        } else if (verticalOffset > 4 * sen.vertical) {
                            action = actions.bottomLong;
                        } else if (verticalOffset > sen.vertical) {
                            action = actions.bottom;
                        } else {
                            action = actions.edge;
                        }
                    } else {
                        // Past horizontal there are only three bands: upward past three times
                        // vertical, downward past four times vertical, and everything in between.
                        if (verticalOffset < -sen.vertical * 3) {
                            action = actions.sideTap;
                        } else if (verticalOffset > 4 * sen.vertical) {
                            action = actions.sideLong;
                        } else {
                            action = actions.side;
                        }
                    }
                    // An unset slot becomes disabledAction, which on release only retracts.
                    if (action == null) {
                        action = ActionCatalog.disabledAction;
                    }
                }

                // The icon and haptics change only when the chosen action changes, not on every
                // move.
                if (currentAction != action) {
                    Log.d("alex", "move new action " + action);
                    currentAction = action;
                    // The second argument is true for actions without a packageName.
                    panel.setIcon(action.icon, action.packageName == null);

                    if (action != ActionCatalog.emptyAction && action != ActionCatalog.disabledAction) {
                        // KEY_VIBRATE defaults to 1; empty and disabled zones give no feedback.
                        if (Prefs.getInt("KEY_VIBRATE", 1) == 1) {
                            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        }
                    }
                }

                // The panel follows the finger on every unlocked move, even when the action is
                // unchanged.
                panel.updateSwipe(offsetX, lastRawY);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // No release follows a cancel, so the panel retracts here and nothing runs.
                if (!this.actionLocked) {
                    finishSwipe(true);
                }
                return true;
        }
        return true;
    }
}
