/*
 * Converts between Unix timestamps in seconds, held as strings, and formatted date strings, and
 * reads the current time. Each method builds its own SimpleDateFormat, so no formatter instance is
 * shared.
 */
package com.norvavel.zecheng.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unix时间戳工具类
 * 主要作用：实现时间与时间戳之间的转换
 */

public class UnixTimeUtils{

    /**
     *时间戳转时间
     */
    public static String TimeStamp2Date(String timestampString,String formats){
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
        if(formats==null || formats.isEmpty()) formats = "yyyy-MM-dd HH:mm:ss";

        // Seconds become milliseconds, so "1500000000" becomes 1500000000000. A non-numeric string
        // throws NumberFormatException, which is not caught here.
        Long timestamp = Long.parseLong(timestampString)*1000;
        return new SimpleDateFormat(formats, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     *时间转时间戳
     */
    public static String Date2TimeStamp(String date_str,String format){
        String timestamp = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Integer division drops the milliseconds. A parse failure leaves the empty string as
            // the result.
            timestamp =String.valueOf(sdf.parse(date_str).getTime()/1000);
        } catch (Exception e){
            e.printStackTrace();
        }

        return timestamp;
    }

    public static String getCurrentTime (String type) {
        String returnTime = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(type);
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            returnTime = formatter.format(curDate);
        } catch (Exception ex) {
        }

        return returnTime;
    }

    public static long getTimeStamp(){
        long unix = 0;
        try{
            String format="yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Formatting the current time and parsing it back drops the milliseconds; if parsing
            // fails the result stays 0.
            unix = sdf.parse(getCurrentTime(format)).getTime()/1000;
        } catch (Exception e){

        }

        return unix;
    }

}
