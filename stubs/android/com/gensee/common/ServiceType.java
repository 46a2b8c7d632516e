// Stand-in for Gensee's live SDK (com.gensee), a video service that no registry here serves.
package com.gensee.common;

public enum ServiceType {
    /**
     * Gensee's enum also has WEBCAST.
     */
    TRAINING
}
