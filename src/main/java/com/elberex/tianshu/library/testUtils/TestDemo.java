/*
 * Replays recorded positions from an app asset as if they were live fixes, and also offers two
 * asset readers and a timestamp converter. testLoad reads the text asset once into a static list.
 * It then starts a background thread that turns one comma-separated line per second into a
 * Location and passes it to the presenter. readFileOnLine returns an asset as a list of lines, and
 * getJson returns it as one trimmed string. Every call to testLoad shares the cached list, so a
 * later call replays the same lines without reading the asset again.
 */
package com.elberex.tianshu.library.testUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.Location;
import android.util.Log;

import com.elberex.tianshu.library.presenter.RoadRidingPresenter;
import com.elberex.tianshu.library.utils.GPS;
import com.elberex.tianshu.library.utils.GPSUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestDemo {
    /**
     * Filled by the first testLoad and kept for the life of the process, so a later testLoad
     * reuses these lines even when given a different Context.
     */
    private static List<String> strDatas;
    public static void testLoad(RoadRidingPresenter presenter, Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(strDatas == null){
                    strDatas =  readFileOnLine("test.txt",context);
                }
                for(int i = 0; i < strDatas.size(); i++){
                    try {
                        // The sleep before each line spaces the fixes one second apart. An
                        // interrupt is only printed, so the loop keeps going.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Field 1 is the speed, and fields 3 and 2 go to the converter in that order;
                    // field 0 is not read. A line with fewer than four fields throws here and ends
                    // the replay thread.
                    String[] data = strDatas.get(i).split(",");
                    Location location = new Location("starBox");

                    GPS gps = GPSUtils.gps84_To_Gcj02(Double.parseDouble(data[3]),Double.parseDouble(data[2]));
                    location.setLatitude(gps.getLat());
                    location.setLongitude(gps.getLon());
                    location.setSpeed(Float.valueOf(data[1]));
                    presenter.postHandlerLocation(location);
                }
            }
        }).start();
    }
    /**
     * Parses text in the form day/month/year hour-minute-second, with dashes between the time
     * parts, and returns epoch seconds as text by keeping the first ten digits of the millisecond
     * value. For example, 1600000000123 ms gives "1600000000". Returns null if parsing fails.
     */
    public static String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat(
                "dd/M/yyyy HH-mm-ss", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            String stf = String.valueOf(l);
            times = stf.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * DataInputStream.readLine turns each byte into one char, so multi-byte text is not decoded.
     * On any error this logs and returns the lines read so far, never null.
     */
    public static  List<String> readFileOnLine(String fileName,Context context) {
        List<String> readFile = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(fileName);
            DataInputStream dis = new DataInputStream(is);
            String s;
            while ((s = dis.readLine()) != null) {//读取文件,按行读取
                readFile.add(s);
            }
            dis.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Hub club", fileName + "读取出错");
        }
        return readFile;
    }
    public static String getJson(String fileName, Context mContext) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = mContext.getAssets();
        //通过管理器打开文件并读取
        try {
            // Lines are joined without separators, so "ab" and "cd" become "abcd". On an
            // IOException the partial text is cleared and an empty string is returned.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName),"utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0,stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }
}
