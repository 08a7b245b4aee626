/*
 * Holds a map's configuration strings (app and Android versions, map name and date) and formats
 * them for logging. main prints a sample, in which the unset mapName appears as 'null'.
 */
package com.lordavia.mvtrailcommondemo.util;

//存储地图配置信息
public class MapConfig {
    public  String appVersion;
    public  String androidVersion;
    public  String mapName;
    public  String date;
    @Override
    public String toString() {
        return "Conf{" +
                "app_version='" + appVersion + '\'' +
                ", android_version='" + androidVersion  + '\'' +
                ", map_name='" + mapName  + '\'' +
                ", date='" + date  + '\'' +
                '}';
    }

    public static void main(String[]args){
     MapConfig c=new MapConfig();
        c.androidVersion="android5.0";
        c.appVersion="1.0.1";
        c.date="2017-9-27";
        System.out.println(c.toString());
    }
}
