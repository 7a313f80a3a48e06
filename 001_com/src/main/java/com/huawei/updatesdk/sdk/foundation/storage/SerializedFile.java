/*
 * Stores one object at a file path with Java serialization and loads it back. Each read or write
 * opens fresh streams and closes them in finally, and neither method throws to its caller.
 */
package com.huawei.updatesdk.sdk.foundation.storage;

import android.util.Log;

import com.huawei.updatesdk.sdk.foundation.utils.IoUtils;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializedFile<T>
{

	private static String tag = "SerializedObject";
	public String path;

	public SerializedFile(String path)
	{
		this.path = path;
	}

	public T read()
	{
		T object = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try
		{
			fis = new FileInputStream(this.path);
			ois = new ObjectInputStream(fis);
			// Because of erasure this cast does not check the type, so a stored object of another
			// class only fails where the caller uses it as T.
			object = (T) ois.readObject();
			if (object != null)
			{
				Log.d(tag, "read type " + object.getClass() + " from disk sucessfully.");
			}
		}
		catch (Exception e)
		{
			// A missing file, corrupt data or an unknown class all end here, so read returns null,
			// the same result as when nothing was stored.
			AppLogger.e(tag, "read file error" + e.getMessage());
		}
		finally
		{
			IoUtils.closeInput(fis);
			IoUtils.closeInput(ois);
		}

		return object;
	}

	public boolean write(T object)
	{
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean isSuccess = false;
		try
		{
			// Opening the path this way truncates earlier content, so every write replaces the
			// stored object.
			fos = new FileOutputStream(this.path);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			isSuccess = true;
			Log.d(tag, "write type " + object.getClass() + " to disk sucessfully.");
		}
		catch (Exception e)
		{
			AppLogger.e(tag, "write failed", e);
		}
		finally
		{
			IoUtils.closeOutput(fos);
			IoUtils.closeOutput(oos);
		}

		return isSuccess;
	}
}
