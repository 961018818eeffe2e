/*
 * Converts objects to strings and back so they can be stored as text, using three encodings. The
 * instance methods, typed by T, use Java serialization bytes mapped through ISO-8859-1 and then
 * URL-encoded. The static list and object methods use Java serialization bytes in Base64, and the
 * JSON pair uses Gson output in Base64. Each decoder undoes its encoder's steps in reverse order.
 * The two Base64 serialization formats match each other, but the URL-encoded and JSON forms can
 * only be read back by their own partner method.
 */
package v.xinyi.ui.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * T only types serialize and deSerialization; the static methods declare their own type parameters
 * and never use it.
 */
public class SerializeUtils<T> {
    /**
     * Shared by obj2StrJson and str2ObjJson; Gson instances are thread-safe, so one static copy
     * serves every caller.
     */
    private static Gson gson = new Gson();

    /**
     * 将对象序列化成 二进制 字符串
     *
     * @param obj 要保存到SharePreference的对象
     * @return 序列化后的字符串
     */
    public String serialize(T obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(obj);
        // ISO-8859-1 maps each byte 0 to 255 to the char with the same value, so no byte is lost;
        // for example, byte 0xAC becomes char U+00AC.
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        // URL-encoding turns those chars into ASCII via UTF-8, so U+00AC becomes "%C2%AC";
        // deSerialization reverses both steps and gets 0xAC back.
        serStr = URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        LogUtils.i("serialize", "serialize str =" + serStr);
        return serStr;
    }

    /**
     * 将 二进制 字符串反序列化成对象
     *
     * @param serStr 序列化后的字符串
     */
    public T deSerialization(String serStr) throws IOException, ClassNotFoundException {
        // Mirrors serialize backwards: URL-decode first, then read the chars back as ISO-8859-1
        // bytes, which restores the exact serialized bytes.
        String redStr = URLDecoder.decode(serStr, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        Object obj = objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();

        return (T) obj;
    }

    /**
     * 序列化对象
     * @throws java.io.IOException
     */
    public static <E> String list2String(List<E> list) throws IOException{
        //实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        //writeObject 最关键的地方，传入要序列化的对象，完成序列化操作
        objectOutputStream.writeObject(list);

        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String list_String = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

        // 关闭objectOutputStream
        objectOutputStream.close();
        // Base64.DEFAULT wraps long output with newlines; the decoders also use DEFAULT, which
        // skips them, and str2Obj can read this output as well.
        return list_String;
    }

    /**
     * 序列化对象
     * @throws java.io.IOException
     */
    public static String obj2Str(Object obj) throws IOException{
        // A null object becomes "" rather than a serialized null; given "", str2Obj decodes zero
        // bytes and the ObjectInputStream constructor fails with an IOException while reading the
        // stream header.
        if(obj == null)
            return "";
        //实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        //writeObject 最关键的地方，传入要序列化的对象，完成序列化操作
        objectOutputStream.writeObject(obj);

        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String obj_String = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

        // 关闭objectOutputStream
        objectOutputStream.close();
        return obj_String;
    }

    /**
     * 将对象转成JSON后再Base64编码
     * @throws java.io.IOException
     */
    public static String obj2StrJson(Object obj) throws IOException{
        if(obj == null)
            return "";

        // The JSON is encoded with the platform default charset, and str2ObjJson decodes with that
        // same default, so both sides agree.
        String jsonStr = gson.toJson(obj);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String obj_String = new String(Base64.encode(jsonStr.getBytes(), Base64.DEFAULT));
        return obj_String;
    }

    public static <T> T str2ObjJson(String objString, Class<T> objClass){
        // Only the class is checked for null before decoding; objString is used as is.
        if(objClass == null)
            return null;

        //将base64编码后的字符串解码成字节数组
        byte[] objBytes = Base64.decode(objString.getBytes(), Base64.DEFAULT);
        return gson.fromJson(new String(objBytes), objClass);
    }

    /**
     * 反序列化字符串，成对象
     * @param objString String
     * @return Object
     * @throws java.io.StreamCorruptedException
     * @throws java.io.IOException
     */
    public static Object str2Obj(String objString) throws StreamCorruptedException, IOException{
        //将base64编码后的字符串解码成字节数组
        byte[] objBytes = Base64.decode(objString.getBytes(), Base64.DEFAULT);

        //建立字节数组输入流
        ByteArrayInputStream objByteInputStream  = new ByteArrayInputStream(objBytes);

        //建立对象序列化输入流
        ObjectInputStream objInputStream = new ObjectInputStream(objByteInputStream);

        Object obj = null;
        try {
            // If the stream names a class this app lacks, the ClassNotFoundException is printed
            // and swallowed and the method returns null; corrupt data surfaces as an IOException
            // instead.
            obj = objInputStream.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 反序列化字符串，成对象
     * @param listString String
     * @return Object
     * @throws java.io.StreamCorruptedException
     * @throws java.io.IOException
     */
    public static <E> List<E> string2List(String listString) throws StreamCorruptedException, IOException{
        //将base64编码后的字符串解码成字节数组
        byte[] listBytes = Base64.decode(listString.getBytes(), Base64.DEFAULT);

        //建立字节数组输入流
        ByteArrayInputStream byteArrayInputStream  = new ByteArrayInputStream(listBytes);

        //建立对象序列化输入流
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);

        List list = null;
        try {
            // Same steps as str2Obj, but with a cast to a raw List, so the element type E is not
            // checked.
            list = (List)objectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }
}
