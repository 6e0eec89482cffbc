/*
 * The fragment argument is not kept, and run is Thread's own, which does nothing here.
 */
package com.alterel.feedback;

/**
 * Started beside a send when external storage can be read. The send takes its images from the
 * cache, so there is nothing on external storage for it to copy.
 */
class StorageCopyThread extends Thread {
    StorageCopyThread(FeedbackFragment fragment) {
    }
}
