/*
 * UI-thread half of QueryUiPostTask; it calls the fragment's onQueryFinished through the posting
 * task's fragment reference.
 */
package com.ixvatra.security.newmain;

class QueryUiInnerTask implements Runnable {
    final QueryUiPostTask outer;

    QueryUiInnerTask(QueryUiPostTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.onQueryFinished();
    }
}
