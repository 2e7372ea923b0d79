/*
 * Turns a UserDateInfo into text and back by Java object serialization. The serialized bytes map
 * one-to-one to characters through ISO-8859-1, and the string is then URL-encoded as UTF-8, so the
 * result is plain ASCII. deserialize applies the same steps in reverse order.
 */
package app.userinfo;

import android.util.Log;

import com.veepoo.protocol.model.datas.UserDateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UserInfoSerializer
{
    public static UserDateInfo deserialize(String serialized)
    {
        UserDateInfo userDateInfo = null;
        try {
            serialized = URLDecoder.decode(serialized, "UTF-8");
            // ISO-8859-1 maps each character 0–255 back to the same byte, so the bytes written by
            // serialize come back exactly.
            ByteArrayInputStream bais = new ByteArrayInputStream(serialized.getBytes("ISO-8859-1"));
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Returns null on any failure, whether in decoding, in the stream, or in the cast.
            userDateInfo = (UserDateInfo)ois.readObject();
            ois.close();
            bais.close();
        } catch (Exception e) {
        }
        return userDateInfo;
    }

    public static String serialize(UserDateInfo userDateInfo) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(userDateInfo);
        String serialized = baos.toString("ISO-8859-1");

        // Characters above 127 become %XX sequences of their UTF-8 bytes, which URLDecoder.decode
        // with UTF-8 turns back into the same characters.
        serialized = URLEncoder.encode(serialized, "UTF-8");

        oos.close();
        baos.close();
        Log.d("serial", "serialize str =" + serialized);
        return serialized;
    }
}
