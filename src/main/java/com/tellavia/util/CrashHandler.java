/*
 * Process-wide handler for uncaught exceptions, reached through a lazily created singleton. init
 * must run with a Context before any crash; it installs this handler and keeps the previous one.
 * On a crash the stack trace is written to a file and a toast is shown from a helper thread. After
 * two seconds control passes to the previous handler, or the process is killed if there was none.
 */
package com.tellavia.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.solrino.school.R;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 捕获未处理的异常: 写到本地文件(应用私有目录 crash/), 提示后交给系统原来的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 再次 init 时不把自己当成原来的处理
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			save(ex);
			Thread tip = new Thread() {
				@Override
				public void run() {
					// Toast needs a Looper on the calling thread, and loop keeps this thread alive
					// so the toast can appear.
					Looper.prepare();
					Toast.makeText(context, R.string.uncaught_exception_exit_tip, Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			};
			tip.setDaemon(true);
			tip.start();
			// Blocks the crashing thread for 2000 ms so the toast shows before the process ends.
			Thread.sleep(2000);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void save(Throwable ex) throws Exception {
		File dir = new File(context.getFilesDir(), "crash");
		dir.mkdirs();
		// Names have one-second resolution, so two crashes in the same second map to the same file
		// name.
		String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
		PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)));
		try {
			ex.printStackTrace(out);
		} finally {
			out.close();
		}
	}
}
