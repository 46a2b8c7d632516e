/*
 * Wraps the version_info object of a version reply.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class NewVersionBean implements Serializable {
    public VersionBean version_info;
}
