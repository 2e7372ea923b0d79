/*
 * Handles the server reply to the user-info upload. On a status from 200 to 300 it parses the body
 * as a JSON object and reads six fields. It then builds a UserDateInfo stamped with the uploader's
 * device number and today's date, serializes it, and saves it through the uploader's logger. Parse
 * failures and other statuses are only logged.
 */
package app.userinfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.veepoo.protocol.model.datas.UserDateInfo;

import java.io.IOException;

import watch.sdk.core.listener.base.HttpCallback;

class UserInfoCallback implements HttpCallback //info callback
{
    final UserInfoUploader uploader;

    UserInfoCallback(UserInfoUploader ref) {
        this.uploader = ref;
    }

    @Override
    public void onResponse(int code, String response) //user info callback
    {
        // Both ends are inclusive, so 300 counts as success.
        if (200 <= code && code <= 300) {
            JsonParser parser = new JsonParser();
            JsonObject json = null;

            JsonElement expire=null ;
            JsonElement basicType = null;
            JsonElement oxygenType = null;
            JsonElement hrvType = null;
            JsonElement femaleType = null;
            JsonElement ecgDisearseType = null;
            try {
                // A body that is valid JSON but not an object, such as an array, throws
                // ClassCastException here and is handled as a failure.
                json = (JsonObject) parser.parse(response);
                expire = json.get("expire");
                basicType = json.get("basicType");
                oxygenType = json.get("oxygenType");
                hrvType = json.get("hrvType");
                femaleType=json.get("femaleType");
                ecgDisearseType=json.get("ecgDisearseType");
                LogUtil.logInfo("连接成功，信息上传成功:" +response+",expire="+expire);
            } catch (JsonSyntaxException | ClassCastException e) {
                LogUtil.logInfo("连接成功，信息上传失败:" +response);
                return;
            }

            UserDateInfo info=new UserDateInfo();
            info.setDeviceNubmer(uploader.deviceNumber);
            info.setUpdateDate(DateUtil.getToday());
            // Each of the six fields is read with getAsString, so each must be present as a JSON
            // primitive for this part to complete.
            info.setExpireDate(expire.getAsString());
            String basicTypestr=basicType.getAsString();
            info.setBasicType(basicTypestr);
            info.setOxygenType(oxygenType.getAsString());
            info.setHrvType(hrvType.getAsString());
            info.setFemaleType(femaleType.getAsString());
            info.setEcgDisearseType(ecgDisearseType.getAsString());
            // If serialization fails, the trace is printed and nothing is saved, but the basicType
            // check below still runs.
            try {
                String userDateInfoString = UserInfoSerializer.serialize(info);
                uploader.logger.save(userDateInfoString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null or "0" basicType clears the logger; this runs after the save attempt.
            if(basicTypestr==null||basicTypestr.equals("0")) {
                uploader.logger.clear();
            }

        } else {
            LogUtil.logInfo("连接成功，信息上传失败:" +response);
        }
    }
}
