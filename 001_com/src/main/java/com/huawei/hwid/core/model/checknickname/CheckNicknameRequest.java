/*
 * Builds the XML body for a nickname check and reads the server's XML reply. buildRequestBody
 * writes a CheckNicknameReq document holding a fixed version and the nickname given to the
 * constructor. parseResponse walks the reply. It sets resultCode from the result tag, then fills
 * either existNickname or the error code and description. getBundle adds existNickname under
 * isExistNickname, so that entry is null until parseResponse has read a zero result code and an
 * existNickname tag.
 */
package com.huawei.hwid.core.model.checknickname;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.huawei.hwid.core.encrypt.EncryptUtil;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.XmlHelper;
import com.huawei.hwid.core.oplog.LogUtil;

public class CheckNicknameRequest
  extends BaseRequest
{
  private String existNickname;
  private String nickname;
  
  public CheckNicknameRequest(String nickname)
  {
    this.requestMode = 0;
    this.nickname = nickname;
    setRequestId(70005003);
  }
  
  @Override
  protected String buildRequestBody()
    throws IOException
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try
    {
      XmlSerializer serializer = XmlHelper.createSerializer(outputStream);
      serializer.startDocument("UTF-8", true);
      serializer.startTag(null, "CheckNicknameReq");
      XmlHelper.addTextTag(serializer, "version", "04.01");
      XmlHelper.addTextTag(serializer, "nickname", this.nickname);
      serializer.endTag(null, "CheckNicknameReq");
      serializer.endDocument();
      // Decoding as UTF-8 matches the encoding declared in startDocument, so non-ASCII nicknames
      // survive the round trip from bytes back to a String.
      String packedString = outputStream.toString("UTF-8");
      // The body goes to the log only through EncryptUtil.toLogString, not as the raw string.
      LogUtil.debug("CheckNicknameRequest", "packedString:" + EncryptUtil.toLogString(packedString, true));
      return packedString;
    }
    finally
    {
      // Runs on both the normal return and any serializer IOException, so the stream is closed
      // either way.
      outputStream.close();
    }
  }
  
  @Override
  protected void parseResponse(String response)
    throws IOException, XmlPullParserException
  {
    XmlPullParser parser = XmlHelper.createParser(response.getBytes("UTF-8"));
    // 1 is END_DOCUMENT, 2 is START_TAG
    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
    {
      String name = parser.getName();
      switch (eventType)
      {
      case 2:
        if ("result".equals(name)) {
          // Integer.valueOf throws NumberFormatException if the resultCode attribute is missing or
          // not numeric, which aborts the whole parse.
          this.resultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
        }
        // Each start tag is judged against whatever resultCode holds at that moment.
        // existNickname, errorCode and errorDesc are therefore read correctly only when they come
        // after the result tag in the document.
        if (this.resultCode == 0)
        {
          if ("existNickname".equals(name))
          {
            // nextText consumes the element's text and its end tag, leaving the parser on the end
            // tag for the loop's next call.
            this.existNickname = parser.nextText();
            LogUtil.debug("CheckNicknameRequest", "isNicknameExist: " + this.existNickname);
          }
        }
        else if ("errorCode".equals(name)) {
          this.errorCode = Integer.valueOf(parser.nextText());
        } else if ("errorDesc".equals(name)) {
          this.errorDesc = parser.nextText();
        }
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  public String getUrl()
  {
    return "https://account.service.example:443/AccountServer/IUserInfoMng/checkNickname";
  }
  
  @Override
  public Bundle getBundle()
  {
    Bundle bundle = super.getBundle();
    bundle.putString("isExistNickname", this.existNickname);
    return bundle;
  }
}
