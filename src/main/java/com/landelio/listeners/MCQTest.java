package com.landelio.listeners;

public interface MCQTest {

    /**
     * Reports whether the questions were stored and, on success, the selection that picks them.
     */
    interface DownloadWithQuery {
        void openMCQ(boolean isSuccess, String query);
    }
}
