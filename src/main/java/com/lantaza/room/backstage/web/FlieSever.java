/*
 * Static helpers that share one private preferences file through Prefs. They save the remembered
 * login, the privacy choice, the last update prompt and the font size. Other helpers convert dp to
 * px, scale TextView text through a view tree, build rounded tag backgrounds, and write CSV files
 * to a room folder under Downloads. The rest check number, email, phone and date formats, read
 * streams as UTF-8, and copy the database file to that same folder.
 */
package com.lantaza.room.backstage.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共工具：尺寸换算、文字缩放、标签背景、CSV 导出、数字与日期检查、本地设置的读写、文件读取与备份。
 */
public class FlieSever {

	/**
	 * Every preference read and write in this class goes through this one file name.
	 */
	static final String PREFS = "room_settings";
	// 标签背景色，按文字选取，同一文字总是同一颜色
	static final int[] TagColors = { 0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFF3E0, 0xFFF3E5F5, 0xFFFFEBEE, 0xFFE0F7FA };

	/**
	 * MODE_PRIVATE keeps the file readable only by this app.
	 */
	static SharedPreferences Prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static float dip2px(Context context, float dp) {
		// density is the px-per-dp ratio. On a 2.0 screen, 8 dp gives 16 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	// 将树中每个 TextView 的文字按比例缩放
	public static void adjustTextSize(ViewGroup root, float factor) {
		// Recurses into nested groups, so TextViews at any depth are scaled.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView) {
				TextView text = (TextView) child;
				// getTextSize returns pixels, so setting the size back in PX applies the factor
				// exactly: 24 px times 1.5 gives 36 px.
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * factor);
			} else if (child instanceof ViewGroup) {
				adjustTextSize((ViewGroup) child, factor);
			}
		}
	}

	// 文字后的圆角背景；Color 为空时按文字选色，StrokeColor 为 null 时无边框
	public static Drawable GetDrawable(Context context, String text, float radius, String color, Integer strokeColor) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		// A non-empty color must be a format Color.parseColor accepts, such as "#FF8800", or it
		// throws.
		if (color != null && !color.equals("")) {
			shape.setColor(Color.parseColor(color));
		} else {
			int hash = text == null ? 0 : text.hashCode();
			// hashCode may be negative, so the remainder may be too. abs keeps the index in 0..5:
			// a hash of -7 gives -1 and then index 1. A null text always gets the first color.
			shape.setColor(TagColors[Math.abs(hash % TagColors.length)]);
		}
		// Both the radius and the 1-dp stroke go through dip2px, so they look the same size on
		// every screen density.
		shape.setCornerRadius(dip2px(context, radius));
		if (strokeColor != null) {
			shape.setStroke((int) dip2px(context, 1), strokeColor);
		}
		return shape;
	}

	public static File RoomFolder() {
		// CSV exports and the database backup share this folder.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "room");
	}

	// 导出 CSV 到 下载/room/ 目录
	public static void ExportCSV(Context context, String name, String[] titles, List<String[]> rows) {
		try {
			File folder = RoomFolder();
			// mkdirs creates any missing parent folders, and it is harmless when the folder
			// already exists.
			folder.mkdirs();
			File file = new File(folder, name + ".csv");
			// The leading byte-order mark lets readers that look for one treat the file as UTF-8,
			// which keeps Chinese text readable.
			StringBuilder csv = new StringBuilder("\uFEFF");
			csv.append(CsvLine(titles));
			for (String[] row : rows) {
				csv.append(CsvLine(row));
			}
			// An existing file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(file);
			out.write(csv.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			Toast.makeText(context, "已导出:" + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Errors are shown as a toast and not thrown, so callers get no failure signal.
			Toast.makeText(context, "导出失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	static String CsvLine(String[] values) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			String value = values[i] == null ? "" : values[i];
			// A value with a comma, quote or newline is wrapped in quotes, and its inner quotes
			// are doubled: a"b becomes "a""b". A null becomes an empty field.
			if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
				value = "\"" + value.replace("\"", "\"\"") + "\"";
			}
			line.append(i == 0 ? "" : ",").append(value);
		}
		// Each row ends with CRLF.
		return line.append("\r\n").toString();
	}

	// 最多两位小数，去掉末尾的 0
	public static String GetSplitDouble(double value) {
		// Rounds half up to two places, then drops trailing zeros. For example, 3.456 gives
		// "3.46", 2.50 gives "2.5" and 2.0 gives "2". toPlainString avoids exponent forms such as
		// "1E+2".
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	public static String GetSplitDouble(String value) {
		try {
			return GetSplitDouble(Double.parseDouble(value));
		} catch (Exception e) {
			// Text that is not numeric, including null, is returned unchanged.
			return value;
		}
	}

	// "yyyy-MM-dd HH:mm:ss" 转毫秒，无法解析时为 0
	public static long StrToLong(String time) {
		try {
			// A new formatter is built on each call, because SimpleDateFormat holds mutable parse
			// state.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Strict parsing rejects dates such as "2024-02-30" instead of rolling them into
			// March.
			format.setLenient(false);
			return format.parse(time).getTime();
		} catch (Exception e) {
			// 0 also covers null input, so callers cannot tell a bad time from the epoch.
			return 0;
		}
	}

	public static boolean isNumeric(String str) {
		// Digits with an optional fraction: "12" and "12.5" pass, while "-1", ".5" and "1." fail.
		return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	}

	public static boolean isPhone(String str) {
		// Eleven digits, starting with 1 and then a digit from 3 to 9.
		return str != null && str.matches("1[3-9][0-9]{9}");
	}

	public static boolean isValidDate(String str) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			format.setLenient(false);
			// Parsing also accepts single-digit fields and ignores trailing text, so the pattern
			// check that follows is needed too: "2024-1-5" parses but is rejected.
			format.parse(str);
			return str.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}");
		} catch (ParseException | NullPointerException e) {
			return false;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network, the result is false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 记住的账号与密码，没有时为 null
	public static Map<String, String> GetUserInfo(Context context) {
		SharedPreferences prefs = Prefs(context);
		// Whether a login is remembered depends only on the account key. A stored password alone
		// does not count.
		if (!prefs.contains("value_zhanghao")) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("value_zhanghao", prefs.getString("value_zhanghao", ""));
		map.put("value_miama", prefs.getString("value_miama", ""));
		return map;
	}

	public static void saveUserInfo(Context context, String account, String password, String flag) {
		// commit writes synchronously, so a read right after this sees the new values.
		Prefs(context).edit().putString("value_zhanghao", account).putString("value_miama", password)
				.putString("value_flag", flag).commit();
	}

	// 隐私政策：Mode 1 记录同意，0 记录不同意；2 读取（1 同意，0 不同意，2 从未选择）
	public static int prpInfo(Context context, int mode) {
		// Only 0 and 1 are stored, and they are returned as given. Any other mode just reads, with
		// 2 meaning no choice yet.
		if (mode == 1 || mode == 0) {
			Prefs(context).edit().putInt("privacy", mode).commit();
			return mode;
		}
		return Prefs(context).getInt("privacy", 2);
	}

	public static int GetUpdatePromptSize(Context context) {
		// 0 until a version code has been saved.
		return Prefs(context).getInt("update_prompt", 0);
	}

	public static void SetUpdatePromptSize(Context context, int versionCode) {
		Prefs(context).edit().putInt("update_prompt", versionCode).commit();
	}

	public static void WriteFontSize(Context context, int size) {
		Prefs(context).edit().putInt("font_size", size).commit();
	}

	public static float ReadFontSize(Context context) {
		// The stored int comes back as a float. The default is 12 when nothing has been written.
		return Prefs(context).getInt("font_size", 12);
	}

	public static String GetMyCachesPath(Context context) {
		// Uses the internal cache when external storage is unavailable. The trailing slash lets
		// callers append a file name directly.
		File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		return cache.getPath() + "/";
	}

	// 读取所选文本文件，找不到时为 null
	public static String ReadFileFromUri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// A provider may return null, and so may any exception here, so callers must handle
			// null.
			return in == null ? null : ReadStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	// 读完整个流（UTF-8 文本）并关闭
	public static String ReadStream(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Stops when read returns -1 at end of stream.
		while ((n = in.read(buffer)) > 0) {
			body.write(buffer, 0, n);
		}
		// The stream is closed here, so callers must not reuse it.
		in.close();
		return body.toString("UTF-8");
	}

	// 登录时自动备份数据库，与“我的”界面的备份相同
	public static void AutoBackupsData(Context context) {
		try {
			// Copies the database only when it exists, creating the room folder first and
			// replacing any earlier backup.
			Path sourcePath = Paths.get(context.getFilesDir() + "roomd.db");
			Path destinationPath = Paths.get(RoomFolder() + "/roomd.db");
			if (Files.exists(sourcePath)) {
				Files.createDirectories(destinationPath.getParent());
				Files.copy(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
		}
	}
}
