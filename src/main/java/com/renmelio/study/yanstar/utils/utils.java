/*
 * Turns a timestamp string into a description of how long ago it was, measured against the current
 * clock. Both overloads parse the string, take the whole elapsed seconds and split them into days,
 * hours and minutes (and seconds). When parsing fails, both print the stack trace and return null.
 */
package com.renmelio.study.yanstar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class utils {
    /*
    将传入的时间转化为距今多久的描述，例如几年前、几天前、几小时前或几分钟前
     */
//  时间格式为 2017-02-28 11:53:15
    public static String dateToTime(String date){
        // The first overload accepts only this fixed pattern, so any other layout ends in the null
        // return.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date oldDate = df.parse(date);
            long oldTime = oldDate.getTime();
            long nowTime = System.currentTimeMillis();
            //得到两者的毫秒数
            long time = nowTime-oldTime;
            //换算成秒数
            long second = time/1000;
            // Elapsed whole days; 730 days gives years = 2 on the next line, so the result is
            // "2年前".
            long days = second/(24*60*60);
            //大于一年的判断标准为天数是否达到365天
            long years = days/365;
            //计算时间
            second = second%(24*60*60);
            long hours = second/(60*60);
            second %= 60*60;
            long minutes = second/60;
            second %= 60;
            System.out.println("天："+days+"小时："+hours+"分钟："+minutes);
            //如据大于一年则显示年
            if(years>0){
                return years+"年前";
            }else if(days>0){
                return days+"天前";
            }else{
                //如果大于一小时
                if(hours >0){
                    return hours+"小时前";
                }else if(minutes>0){
                    return minutes+"分钟前";
                }else{
                    // Reached only when hours and minutes are both 0, so an age under a minute
                    // returns "0小时0分前".
                    return hours+"小时"+minutes+"分前";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller supplies the pattern, and all four units are returned together. For example,
     * 90061 elapsed seconds becomes 1 day, remainder 3661 gives 1 hour, remainder 61 gives 1
     * minute and 1 second, so the result is "1天1小时1分1秒".
     */
    public static String dateToTime(String date, String dateStyle){
        SimpleDateFormat df = new SimpleDateFormat(dateStyle);
        try {
            Date oldDate = df.parse(date);
            long oldTime = oldDate.getTime();
            long nowTime = System.currentTimeMillis();
            //得到两者的毫秒数
            long time = nowTime-oldTime;
            //换算成秒数
            long second = time/1000;
            long days = second/(24*60*60);
            //计算时间
            second = second%(24*60*60);
            long hours = second/(60*60);
            second %= 60*60;
            long minutes = second/60;
            second %= 60;
            // The days part is left off when no whole day has passed.
            if(days>0){
                return days+"天"+hours+"小时"+minutes+"分"+second+"秒";
            } else{
                return hours+"小时"+minutes+"分"+second+"秒";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
