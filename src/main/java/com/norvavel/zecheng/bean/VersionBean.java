/*
 * Serializable version record with six fields: id, version_code, version_number, update_url,
 * content and is_forced. All are strings, so comparing versions or testing is_forced needs parsing
 * by the caller.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class VersionBean implements Serializable{
    public String id;
    public String version_code;
    public String version_number;
    public String update_url;
    public String content;
    public String is_forced;
    
    public VersionBean(){}

    public VersionBean(String id, String version_code, String version_number, String update_url, String content, String is_forced) {
        this.id = id;
        this.version_code = version_code;
        this.version_number = version_number;
        this.update_url = update_url;
        this.content = content;
        this.is_forced = is_forced;
    }
}
