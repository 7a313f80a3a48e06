/*
 * Downloads an account head picture on a background thread, saves the response body to a file and
 * decodes the bitmap from that file. doInBackground takes the URL and the target file path, marks
 * AccountHeadBitmapLoader as loading and runs downloadBitmap. That method fetches the rewritten
 * URL, copies the body through saveToFile and decodes the file; any failure yields null.
 * onPostExecute clears the loading flag and reports the bitmap or an error, first to the task's
 * own listener and then to every callback queued in AccountHeadBitmapLoader.callbacks. It then
 * empties that queue.
 */
package com.huawei.wallet.logic.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import com.huawei.wallet.common.log.Logger;
import com.huawei.pay.server.https.ServerHost;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

final class AccountHeadBitmapTask extends AsyncTask<String, Void, Bitmap>
{
    /**
     * Both are filled from the execute arguments in doInBackground; downloadBitmap reads filePath
     * from the field, so it must run after that assignment.
     */
    private String url = null, filePath = null;

    /**
     * The task's own callback, notified before the callbacks queued on AccountHeadBitmapLoader.
     */
    private AccountCallback listener = null;

    public AccountHeadBitmapTask(AccountCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Copies the stream to the file in 1024-byte chunks until read returns -1, replacing any
     * existing content. Errors are only logged, so the caller goes on to decode whatever the file
     * then holds.
     */
    private static void saveToFile(String fileName, InputStream inputStream)
    {
        byte[] bytes = new byte[1024];
        int length = 0;
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(fileName);
            while ((length = inputStream.read(bytes, 0, bytes.length)) != -1)
            {
                fos.write(bytes, 0, length);
            }
            Logger.info("AccountHeadBitmapManager", "savetoFile fileName = " + fileName, true);
        }
        catch (FileNotFoundException e)
        {
            Logger.error("AccountHeadBitmapManager", "saveToFile FileNotFoundException", null, false);
        }
        catch (IOException e)
        {
            Logger.error("AccountHeadBitmapManager", "saveToFile IOException", null, false);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    Logger.error("AccountHeadBitmapManager", "saveToFile IOException", null, false);
                }
            }
        }
    }

    /**
     * Returns null on a non-200 status, an empty entity or any caught exception; otherwise it
     * returns the result of decoding filePath, which is itself null when the file cannot be
     * decoded.
     */
    private Bitmap downloadBitmap(String url)
    {
        final HttpClient client = AndroidHttpClient.newInstance("image_downloader");
        // The request goes to the ServerHost-rewritten address, while the log lines below show the
        // URL as passed in.
        final HttpGet getRequest = new HttpGet(ServerHost.rewrite(url));
        Bitmap bitmap = null;
        try
        {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // For example, a 404 returns null right away, and onPostExecute then reports
            // onBitmapError; the outer finally still closes the client.
            if (statusCode != HttpStatus.SC_OK)
            {
                Logger.debug("AccountHeadBitmapManager", "Error " + statusCode + " while retrieving bitmap from " + url,
                    false);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null)
            {
                InputStream inputStream = null;
                try
                {
                    inputStream = entity.getContent();
                    // The body is written to disk first and then decoded from the file, so the
                    // downloaded picture also remains at filePath.
                    saveToFile(filePath, inputStream);
                    bitmap = BitmapFactory.decodeFile(filePath);
                }
                catch (FileNotFoundException e)
                {
                    Logger.error("AccountHeadBitmapManager", "streamdecode error.", null, false);
                }
                catch (IllegalStateException e)
                {
                    Logger.error("AccountHeadBitmapManager", "streamdecode error.", null, false);
                }
                catch (IOException e)
                {
                    Logger.error("AccountHeadBitmapManager", "streamdecode error.", null, false);
                }
                finally
                {
                    if (inputStream != null)
                    {
                        try
                        {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                            Logger.error("AccountHeadBitmapManager", "can not close stream", null, false);
                        }
                    }
                    // Runs after the stream is closed, whether decoding succeeded or not.
                    entity.consumeContent();
                }
            }
        }
        catch (ClientProtocolException e)
        {
            // Each failure path aborts the request before logging, so the connection is not reused
            // half-read.
            getRequest.abort();
            Logger.error("AccountHeadBitmapManager", "I/O error while retrieving bitmap from " + url, e, false);
        }
        catch (IOException e)
        {
            getRequest.abort();
            Logger.error("AccountHeadBitmapManager", "I/O error while retrieving bitmap from " + url, e, false);
        }
        catch (IllegalStateException e)
        {
            getRequest.abort();
            Logger.error("AccountHeadBitmapManager", "Incorrect URL: " + url, null, false);
        }
        finally
        {
            // The client always comes from AndroidHttpClient.newInstance, so this branch closes it
            // on every path, including the early non-200 return.
            if ((client instanceof AndroidHttpClient))
            {
                ((AndroidHttpClient) client).close();
            }
        }
        return bitmap;
    }

    /**
     * params[0] is the URL and params[1] is the file path; passing fewer than two arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected final Bitmap doInBackground(String... params)
    {
        // Set on the worker thread and cleared in onPostExecute on the UI thread.
        AccountHeadBitmapLoader.isLoading = true;
        url = params[0];
        filePath = params[1];
        return downloadBitmap(url);
    }

    @Override
    protected final void onPostExecute(Bitmap result)
    {
        Bitmap bitmap = result;
        // A cancelled task is reported as an error even if a bitmap was decoded.
        if (isCancelled())
        {
            Logger.error("AccountHeadBitmapManager", " onPostExecute isCancelled ", null, false);
            bitmap = null;
        }
        // Cleared before any callback runs, so callbacks already see the loader as idle.
        AccountHeadBitmapLoader.isLoading = false;
        if (null != bitmap)
        {
            // The own listener is notified first, then each queued callback in list order.
            listener.onBitmapLoaded(bitmap);
            for (Iterator<AccountCallback> iterator = AccountHeadBitmapLoader.callbacks.iterator(); iterator
                .hasNext();)
            {
                AccountCallback bitmapCallback = iterator.next();

                bitmapCallback.onBitmapLoaded(bitmap);
            }
        }
        else
        {
            listener.onBitmapError();
            for (Iterator<AccountCallback> iterator = AccountHeadBitmapLoader.callbacks.iterator(); iterator
                .hasNext();)
            {
                AccountCallback bitmapCallback = iterator.next();

                bitmapCallback.onBitmapError();
            }
        }
        // Emptied after either outcome, so each queued callback is notified once per download.
        AccountHeadBitmapLoader.callbacks.clear();
    }

}
