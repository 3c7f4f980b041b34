/*
 * Saves every task from TaskBeanManager as one serialized list in a .bak file under
 * Const.BACKUPDIR, and restores the most recently modified .bak file after the user confirms in a
 * dialog. Both jobs run as AsyncTasks on the thread pool and report back on the main thread
 * through listeners held by the single shared instance. A successful backup also rewrites
 * backup_time.txt in the same directory, and restore offers its dialog only when that file has
 * text. The restore listener has to be set before a restore is confirmed, because RestoreTask
 * calls it without a null check.
 */
package com.bx.note.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bx.note.R;
import com.bx.note.bean.TaskBean;
import com.bx.note.other.Const;
import com.bx.note.utils.DateUtils;
import com.bx.note.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BackupManager {

	private BackupManager backupManager;
	private TaskBeanManager mTaskBeanManager;
	private OnBackupListener mOnBackupListener;
	private OnRestoreListener mOnRestoreListener;

	int checkedIndex = 0;

	public static final int MULTI = 0;
	public static final int SINGLE = 1;

	/**
	 * Takes the TaskBeanManager singleton once, so every backup reads from that same manager.
	 */
	private BackupManager() {
		this.mTaskBeanManager = TaskBeanManager.getInstance();
	}

	/**
	 * The instance is built once, when getInstance first loads this holder class.
	 */
	private static class BackupManangerInner {
		public static BackupManager backupManager = new BackupManager();
	}

	public static BackupManager getInstance() {
		return BackupManangerInner.backupManager;
	}

	/**
	 * 设置备份监听
	 */
	public void setOnBackuistener(OnBackupListener mOnBackupListener) {
		this.mOnBackupListener = mOnBackupListener;
	}

	/**
	 * 设置恢复监听
	 */
	public void setOnRestoreListener(OnRestoreListener mOnRestoreListener) {
		this.mOnRestoreListener = mOnRestoreListener;
	}

	/**
	 * 备份监听器
	 */
	public interface OnBackupListener {
		void backupSuccessed();

		void backupFailed();
	}

	public interface OnRestoreListener {
		void restoreSuccessed(ArrayList<TaskBean> allTasks);

		void restoreFailed();
	}

	/**
	 * 备份数据
	 *
	 * @param backType 备份方式 MULTI 每次备份生成一个新文件，SINGLE 始终写入同一个文件
	 */
	public void backup(Context context, int backType) {
		try {
			String fileName = null;
			// Any type other than MULTI falls back to the fixed single name. MULTI names are only
			// as precise as the second, so two MULTI backups in the same second share a file and
			// the later one replaces the earlier.
			if (backType == MULTI) {
				fileName = createFileName();
			} else if (backType == SINGLE) {
				fileName = createFileNameSingle();
			} else {
				fileName = createFileNameSingle();
			}

			BackupTask backupTask = new BackupTask(context);
			// Runs on the shared thread pool, so backups started close together can run at the
			// same time.
			backupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 备份数据的异步任务
	 */
	private class BackupTask extends AsyncTask<String, Void, Integer> {

		private Context context;

		public BackupTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			ObjectOutputStream objOs = null;
			try {
				List<TaskBean> allTasks = mTaskBeanManager.getAllTasks();
				String fileName = params[0];
				File exportDir = new File(Const.BACKUPDIR);
				if (!exportDir.exists()) {
					exportDir.mkdirs();
				}

				File file = new File(exportDir, fileName);
				if (!file.exists()) {
					file.createNewFile();
				}

				// FileOutputStream truncates an existing file, which is how SINGLE replaces the
				// previous backup.
				objOs = new ObjectOutputStream(new FileOutputStream(file));
				objOs.writeObject(allTasks);
				objOs.close();
				// Reached only after writeObject succeeds, so a failed backup leaves the earlier
				// time in backup_time.txt.
				saveBackupTime(DateUtils.formatDateForBackupTime(context, System.currentTimeMillis()));
				// Returning 1 means success and 0 means failure; onPostExecute maps these to the
				// two listener calls.
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				try {
					// Covers the case where writeObject throws before the explicit close. Any
					// exception here, including a null stream, is swallowed.
					objOs.close();
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the main thread, so listeners can touch the UI directly.
			if (result == 1) {
				if (mOnBackupListener != null) {
					mOnBackupListener.backupSuccessed();
				}
			} else {
				if (mOnBackupListener != null) {
					mOnBackupListener.backupFailed();
				}
			}
		}
	}

	/**
	 * 恢复数据的异步任务
	 */
	private class RestoreTask extends AsyncTask<String, Void, ArrayList<TaskBean>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TaskBean> doInBackground(String... params) {
			ObjectInputStream osis = null;
			ArrayList<TaskBean> taskBeanList = new ArrayList<>();
			try {
				String filePath = params[0];
				File file = new File(filePath);
				osis = new ObjectInputStream(new FileInputStream(file));
				// A file that does not hold an ArrayList fails the cast, ends in the catch and
				// yields null.
				ArrayList<TaskBean> taskBeanListTemp = (ArrayList<TaskBean>) osis.readObject();
				resetTaskBeans(taskBeanList, taskBeanListTemp);
				LogUtil.log("");
			} catch (Exception e) {
				e.printStackTrace();
				// Null is the only failure signal. An empty path from restore also ends here,
				// because opening the file throws.
				taskBeanList = null;
			} finally {
				try {
					osis.close();
				} catch (Exception e) {

				}
			}
			return taskBeanList;
		}

		@Override
		protected void onPostExecute(ArrayList<TaskBean> list) {
			super.onPostExecute(list);
			if (list != null) {
				mOnRestoreListener.restoreSuccessed(list);
			} else {
				mOnRestoreListener.restoreFailed();
			}
		}
	}

	/**
	 * 恢复数据
	 */
	public void restore(Context context) {
		File dirFile = new File(Const.BACKUPDIR);
		String[] fileNamesTemp = null;

		//如果文件夹不存在,就不进行下面的判断显示
		ArrayList<String> fileNameArray = new ArrayList<>();
		if (dirFile.exists()) {
			fileNamesTemp = dirFile.list();

			for (String name : fileNamesTemp) {
				// 只把备份文件列入候选，跳过同目录下的 backup_time.txt 等文件
				if (!name.endsWith(".bak")) {
					continue;
				}
				// Strips the four-character ".bak" suffix, so "freenote_data.bak" becomes
				// "freenote_data". The suffix is added back when a File is built.
				String s = name.substring(0, name.length() - 4);
				fileNameArray.add(s);
			}
		}

		Collections.sort(fileNameArray, new Comparator<String>() {
			public int compare(String arg0, String arg1) {
				if (arg0 == null || arg1 == null) {
					return 0;
				}
				// The arguments are reversed, so the newest file comes first. For example, with
				// modification times 100 and 200, the file at 200 sorts ahead. Ordering by time
				// rather than by name ranks SINGLE and MULTI files together.
				return Long.compare(new File(dirFile, arg1 + ".bak").lastModified(), new File(dirFile, arg0 + ".bak").lastModified());
			}
		});


		//当年月日时分秒降序排序后,存放的文件名数组进行替换
		fileNamesTemp = fileNameArray.toArray(new String[0]);


		final String[] fileNames = fileNamesTemp;

		final ArrayList<String> finalFileNameArray = fileNameArray;
		String backupTime = getBackupTime();

		// When backup_time.txt is missing or empty, no dialog appears and no listener is called.
		if(!TextUtils.isEmpty(backupTime)) {
			AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
					.setTitle("数据恢复")
					.setMessage("最近可恢复数据的备份时间： \n" + backupTime)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String filePath = "";
							// With no .bak file, the path stays empty and the task reports
							// restoreFailed.
							if(finalFileNameArray.size()>0) {
								filePath =dirFile.getAbsolutePath() + File.separator + finalFileNameArray.get(0) + ".bak";
							}

							RestoreTask restoreTask = new RestoreTask();
							// Always restores the first entry, which is the newest file, not a
							// file the user picks.
							restoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filePath);
						}
					}).show();

		}
	}

	/**
	 * 是否有可恢复的数据
	 */
	public boolean isHasRestoreData() {
		File dirFile = new File(Const.BACKUPDIR);
		String[] fileNamesTemp = null;

		//如果文件夹不存在,就不进行下面的判断显示
		ArrayList<String> fileNameArray = new ArrayList<>();
		if (dirFile.exists()) {
			fileNamesTemp = dirFile.list();
			// Counts every entry in the directory, so this returns true even when only
			// backup_time.txt is present.
			if(fileNamesTemp!=null&&fileNamesTemp.length>0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取备份的时间
	 */
	public String getBackupTime() {
		// Returns an empty string both when the file is missing and when reading fails, so callers
		// cannot tell these cases apart.
		String content = "";
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			// 打开文件
			String backupTimePath = Const.BACKUPDIR + "/backup_time.txt";
			File file = new File(backupTimePath);
			if (!file.exists()) {
				return content;
			}
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);
			String line = "";
			StringBuffer buffer = new StringBuffer();
			while ((line = bufferedReader.readLine()) != null) {
				// readLine drops line breaks, so multi-line content is joined with no separator.
				buffer.append(line);
			}
			content = buffer.toString();
		} catch (Exception e) {
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if(fileReader != null) {
					fileReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	/**
	 * 保存备份的时间
	 */
	public void saveBackupTime(String time) {

		FileWriter fileWriter = null;

		try {
			String backupTime = Const.BACKUPDIR;
			File file = new File(backupTime);
			if (!file.exists()) {
				file.mkdirs();
			}
			File fileTxt = new File(file, "backup_time.txt");
			if (!fileTxt.exists()) {
				fileTxt.createNewFile();
			}
			// FileWriter truncates the file, so only the latest time is kept.
			fileWriter = new FileWriter(fileTxt);
			fileWriter.write(time);
			fileWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fileWriter != null) {
					fileWriter.close();
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * 创建备份文件名
	 */
	private String createFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted text is written literally, followed by the date and the time down to the
		// second.
		SimpleDateFormat sdf = new SimpleDateFormat("'Freenote'_yyyyMMdd_HHmmss");
		StringBuffer buffer = new StringBuffer();
		String dateStr = sdf.format(date);
		buffer.append(dateStr);
		buffer.append(".bak");
		return buffer.toString();
	}

	/**
	 * 创建备份文件名
	 */
	private String createFileNameSingle() {
		return "freenote_data.bak";
	}


	/**
	 * Each bean is rebuilt field by field into the caller's list. List-valued fields such as
	 * imageList are assigned by reference, so the new beans share those lists with the
	 * deserialized ones. A null source list throws, which RestoreTask treats as failure.
	 */
	private void resetTaskBeans(ArrayList<TaskBean> list, ArrayList<TaskBean> taskBeanListTemp) {
		if (list != null) {
			for (TaskBean bean : taskBeanListTemp) {
				TaskBean newBean = new TaskBean();
				newBean.taskType = bean.taskType;
				newBean.title = bean.title;
				newBean.content = bean.content;
				newBean.makeTime = bean.makeTime;
				newBean.createTime = bean.createTime;
				newBean.remindTime = bean.remindTime;
				newBean.remindTimeLong = bean.remindTimeLong;
				newBean.imageList = bean.imageList;
				newBean.token = bean.token;
				newBean.labelBeanList = bean.labelBeanList;
				newBean.editDataList = bean.editDataList;
				newBean.recordAudioBeanList = bean.recordAudioBeanList;
				newBean.year = bean.year;
				newBean.month = bean.month;
				newBean.day = bean.day;
				newBean.hour = bean.hour;
				newBean.min = bean.min;
				newBean.week = bean.week;
				newBean.isDone = bean.isDone;
				newBean.isDel = bean.isDel;
				newBean.delTime = bean.delTime;
				newBean.isFavourite = bean.isFavourite;
				list.add(newBean);
			}
		}
	}
}
