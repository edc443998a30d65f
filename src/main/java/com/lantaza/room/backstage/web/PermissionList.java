/*
 * Gates runtime permissions and the unknown-sources install right behind an explanation dialog,
 * with a per-permission opt-out kept as a small text file. Each public permission method checks
 * whether the right is already held. If it is not, the method asks GET_Again whether the prompt is
 * still allowed, shows a dialog only in that case, and returns false either way so the caller
 * knows to wait. The dialog's positive button sends the system request tagged with a Permiss_ID
 * code, its neutral button calls SET_Again to silence that prompt for good, and its negative
 * button only closes it. All methods share the one Context given to the constructor.
 */
package com.lantaza.room.backstage.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.lantaza.room.backstage.teach.Permiss_ID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class PermissionList {

    /**
     * Shared by every method for permission checks, for the private files directory that holds the
     * flag files, and as the dialog's owner. The positive-button handlers cast it to Activity, so
     * it must be an Activity whenever a dialog can appear, or the cast throws ClassCastException.
     */
    Context context = null;

    /**
     * Nothing is checked here, and every later use dereferences the stored context.
     */
    public PermissionList(Context context) {
        this.context = context;
    }

    // 获取内存卡读写权限
    public boolean GET_EXTERNAL_STORAGE() {
        // Below API 23 (no runtime permissions) this reports access as held without checking.
        if (Build.VERSION.SDK_INT >= 23) {
            // checkSelfPermission exists on Context only from API 23, which is why the version
            // guard must stay in front of it. Only WRITE_EXTERNAL_STORAGE is checked, although the
            // request below also asks for READ_EXTERNAL_STORAGE.
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // "EXTERNAL_STORAGE" names the flag file. It must match the string passed to
                // SET_Again in the neutral handler, or silencing would write a different file and
                // the dialog would keep coming back.
                if (GET_Again("EXTERNAL_STORAGE")) {
                    // 申请提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                    builder.setMessage("\u5e94\u7528\u9700\u8981\u8bfb\u5199\u5185\u5b58\u5361\u6743\u9650\u7528\u4e8e\u7cfb\u7edf\u5347\u7ea7\u4e0e\u6570\u636e\u7684\u50a8\u5b58\u3002");
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    // Writes "0" into this permission's flag file, so later calls skip the dialog
                    // and just return false. Nothing in this class writes "1" over an existing
                    // file, so the opt-out lasts until the file is deleted.
                    builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SET_Again("EXTERNAL_STORAGE");
                        }
                    });
                    // This handler runs later, after this method has already returned false. The
                    // outcome reaches the Activity's onRequestPermissionsResult under the
                    // Permiss_ID code, so the caller has to act there or call this method again.
                    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 请求权限
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    Permiss_ID.GET_EXTERNAL_STORAGE);
                        }
                    });
                    // show() only displays the dialog and does not wait; the method returns before
                    // the user presses any button.
                    builder.create().show();
                }
                // Returned whether the dialog was shown, suppressed by the flag file, or later
                // confirmed, so false means only that the permission was not held at the moment of
                // the call.
                return false;
            }
        }
        // Reached when the API level is below 23 or the permission is already granted.
        return true;
    }

    // 获取安装权限
    public boolean GET_INSTALL_APP() {
        // canRequestPackageInstalls exists only from Android O, so older versions skip the check
        // and report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                // "INSTALL_APP" keys the flag file and must match the string in the neutral
                // handler below.
                if (GET_Again("INSTALL_APP")) {
                    // 申请提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                    builder.setMessage("\u5e94\u7528\u9700\u8981\u5b89\u88c5\u6743\u9650\u7528\u4e8e\u7cfb\u7edf\u5347\u7ea7\u3002");
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SET_Again("INSTALL_APP");
                        }
                    });
                    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 请求权限
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            // Unlike the other methods, this opens the system settings screen for
                            // this package's unknown-sources right instead of a permission prompt.
                            // Any result arrives in the Activity's onActivityResult under
                            // Permiss_ID.GET_INSTALL_APP, where the caller can call this method
                            // again to see whether the right is now held.
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            ((Activity) context).startActivityForResult(intent,
                                    Permiss_ID.GET_INSTALL_APP);
                        }
                    });
                    builder.create().show();
                }
                // False covers three cases alike: the dialog was shown, the prompt was silenced,
                // or the user has yet to act.
                return false;
            }
        }
        return true;
    }

    // 获取拨打电话权限
    public boolean GET_CALL_PHONE() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Same flow as the storage method, for the single CALL_PHONE permission.
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // "CALL_PHONE" keys the flag file and must match the neutral handler's string.
                if (GET_Again("CALL_PHONE")) {
                    // 申请提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                    builder.setMessage("\u5e94\u7528\u9700\u8981\u62e8\u6253\u7535\u8bdd\u6743\u9650\u7528\u4e8e\u62e8\u6253\u5ba2\u6237\u7535\u8bdd\u3002");
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SET_Again("CALL_PHONE");
                        }
                    });
                    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 请求权限
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                    Manifest.permission.CALL_PHONE}, Permiss_ID.GET_CALL_PHONE);
                        }
                    });
                    builder.create().show();
                }
                return false;
            }
        }
        return true;
    }

    // 获取相机权限
    public boolean GET_CALL_CAMERA() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Checks CAMERA, but the flag file key is "CALL_CAMERA". Both calls in this method
            // must use that same key.
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (GET_Again("CALL_CAMERA")) {
                    // 申请提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                    builder.setMessage("\u5e94\u7528\u9700\u8981\u76f8\u673a\u6743\u9650\u7528\u4e8e\u62cd\u6444\u56fe\u7247\u4ee5\u53ca\u626b\u63cf\u4e8c\u7ef4\u7801\u3002");
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SET_Again("CALL_CAMERA");
                        }
                    });
                    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 请求权限
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                    Manifest.permission.CAMERA}, Permiss_ID.GET_CALL_CAMERA);
                        }
                    });
                    builder.create().show();
                }
                return false;
            }
        }
        return true;
    }

    // 获取位置权限
    public boolean GET_LOCATION() {
        // Unlike the methods above, the whole check sits inside a try. An exception while
        // checking, reading the flag, or building and showing the dialog makes the method return
        // false. The button handlers run later, outside this try.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Only fine location is checked. Coarse and background location are requested
                // along with it under the same Permiss_ID code, so the result callback receives
                // all three.
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (GET_Again("LOCATION")) {
                        // 申请提示
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                        builder.setMessage("\u5e94\u7528\u9700\u8981\u4f4d\u7f6e\u6743\u9650\u7528\u4e8e\u83b7\u53d6\u60a8\u5f53\u524d\u6240\u5728\u4f4d\u7f6e\u4ee5\u53ca\u5bfc\u822a\u3002");
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SET_Again("LOCATION");
                            }
                        });
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 请求权限
                                ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                        Permiss_ID.GET_LOCATION);
                            }
                        });
                        builder.create().show();
                    }
                    return false;
                }
            }
        } catch (Exception E) {
            // This false is the same answer as "not held", so a caller cannot tell a failure from
            // a missing permission.
            return false;
        }
        return true;
    }

    // 获取蓝牙访问权限
    public boolean GET_BLUETOOTH() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Same flow for the BLUETOOTH permission; the flag key is "BLUETOOTH".
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                if (GET_Again("BLUETOOTH")) {
                    // 申请提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                    builder.setMessage("\u5e94\u7528\u9700\u8981\u84dd\u7259\u6743\u9650\u7528\u4e8e\u8fde\u63a5\u6253\u5370\u8bbe\u5907\u6253\u5370\u5c0f\u7968\u3002");
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SET_Again("BLUETOOTH");
                        }
                    });
                    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 请求权限
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                    Manifest.permission.BLUETOOTH}, Permiss_ID.GET_BLUETOOTH);
                        }
                    });
                    builder.create().show();
                }
                return false;
            }
        }
        return true;
    }

    // 获取通讯录权限
    public boolean GET_READ_CONTACTS() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Same flow for READ_CONTACTS, with the flag key equal to the permission's own name.
            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (GET_Again("READ_CONTACTS")) {
                    // 申请提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                    builder.setMessage("\u5e94\u7528\u9700\u8981\u8bfb\u53d6\u901a\u8baf\u5f55\u6743\u9650\u7528\u4e8e\u5bfc\u5165\u8054\u7cfb\u4eba\u3002");
                    builder.setNegativeButton("\u53d6\u6d88", null);
                    builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SET_Again("READ_CONTACTS");
                        }
                    });
                    builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 请求权限
                            ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                    Manifest.permission.READ_CONTACTS}, Permiss_ID.GET_READ_CONTACTS);
                        }
                    });
                    builder.create().show();
                }
                return false;
            }
        }
        return true;
    }

    // 检查是否不再提醒
    public boolean GET_Again(String Type) {
        // Returns true when the prompt for Type may still be shown, by reading the first line of
        // Type + ".txt" in the app's files directory. "1" gives true, and "0" or any other text
        // gives false. For example, with "LOCATION" on first use, no LOCATION.txt exists, so it is
        // created holding "1" and the call returns true. After SET_Again("LOCATION") the file
        // holds "0" and the call returns false.
        try {
            File flagFile = new File(context.getFilesDir(), Type + ".txt");
            // Creating the file on first use makes a missing flag mean "prompt allowed", so the
            // dialog appears the first time without any setup step.
            if (!flagFile.exists()) {
                // 创建文件
                FileOutputStream out = new FileOutputStream(flagFile);
                out.write("1".getBytes());
                out.close();
            }
            FileInputStream in = new FileInputStream(flagFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            // readLine returns null for an empty file. The equals call below then throws, and the
            // catch turns that into false.
            String Flag = br.readLine();
            br.close();
            if (Flag.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception E) {
        }
        // Reached only after an exception, such as a file I/O error or an empty file, so any
        // failure here means "do not prompt".
        return false;
    }

    // 设置不再提醒
    public void SET_Again(String Type) {
        try {
            // If the write succeeds, the file ends up holding "0" whether or not it existed. The
            // create branch and the overwrite below write the same text.
            File flagFile = new File(context.getFilesDir(), Type + ".txt");
            if (!flagFile.exists()) {
                // 创建文件
                FileOutputStream out = new FileOutputStream(flagFile);
                out.write("0".getBytes());
                out.close();
            }
            // Opening without append mode truncates the file, so "0" replaces an earlier "1"
            // instead of being added after it. A failed write is ignored, and the caller gets no
            // sign of it.
            FileOutputStream out = new FileOutputStream(flagFile);
            out.write("0".getBytes());
            out.close();
        } catch (Exception E) {
        }
    }

    // 读取通话记录
    public boolean READ_CALL_LOG() {
        // Wrapped in a try like GET_LOCATION, but here an exception yields true, the same answer
        // as a granted permission. A caller therefore proceeds as if READ_CALL_LOG were held.
        try {
                if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above, this checks and requests only READ_CALL_LOG, with
                // "READ_CALL_LOG" as the flag key.
                if (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                    if (GET_Again("READ_CALL_LOG")) {
                        // 申请提示
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                        builder.setMessage("\u5e94\u7528\u9700\u8981\u8bfb\u5199\u901a\u8bdd\u8bb0\u5f55\u6743\u9650\u7528\u4e8e\u7edf\u8ba1\u901a\u8bdd\u8d39\u7528\u3002");
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SET_Again("READ_CALL_LOG");
                            }
                        });
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 请求权限
                                ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                                Manifest.permission.READ_CALL_LOG},
                                        Permiss_ID.READ_CALL_LOG);
                            }
                        });
                        builder.create().show();
                    }
                    return false;
                }
            }
        } catch (Exception E) {
            return true;
        }
        return true;
    }

    // 读取通话状态
    public boolean READ_PHONE_STATE() {
        // Same shape as READ_CALL_LOG, including true on an exception, for the READ_PHONE_STATE
        // permission.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // "READ_PHONE_STATE" keys the flag file and must match the string in the
                    // neutral handler.
                    if (GET_Again("READ_PHONE_STATE")) {
                        // 申请提示
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                        builder.setMessage("\u5e94\u7528\u9700\u8981\u901a\u8bdd\u72b6\u6001\u6743\u9650\u7528\u4e8e\u8bc6\u522b\u901a\u8bdd\u662f\u5426\u7ed3\u675f\u3002");
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SET_Again("READ_PHONE_STATE");
                            }
                        });
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 请求权限
                                ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                                Manifest.permission.READ_PHONE_STATE},
                                        Permiss_ID.READ_PHONE_STATE);
                            }
                        });
                        builder.create().show();
                    }
                    return false;
                }
            }
        } catch (Exception E) {
            return true;
        }
        return true;
    }

    // 发送短信
    public boolean SEND_SMS() {
        // Same shape as READ_CALL_LOG for SEND_SMS. An exception while checking or showing the
        // dialog is reported as true.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    if (GET_Again("SEND_SMS")) {
                        // 申请提示
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
                        builder.setMessage("\u5e94\u7528\u9700\u8981\u77ed\u4fe1\u6743\u9650\u7528\u4e8e\u53d1\u9001\u901a\u77e5\u6d88\u606f\u3002");
                        builder.setNegativeButton("\u53d6\u6d88", null);
                        builder.setNeutralButton("\u4e0d\u518d\u63d0\u9192", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SET_Again("SEND_SMS");
                            }
                        });
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 请求权限
                                ActivityCompat.requestPermissions(((Activity) context), new String[]{
                                        Manifest.permission.SEND_SMS}, Permiss_ID.SEND_SMS);
                            }
                        });
                        builder.create().show();
                    }
                    return false;
                }
            }
        } catch (Exception E) {
            // Treats a failure the same as a granted permission, unlike GET_LOCATION, which
            // answers false.
            return true;
        }
        // Reached for API levels below 23, and when SEND_SMS is already granted.
        return true;
    }

}
