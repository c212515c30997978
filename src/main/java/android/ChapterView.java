package android;

/**
 * Listener of the reader's footer (ChapterFooterView): "back" and "next".
 */
public interface ChapterView {

    void lastChapter();

    void nextChapter();
}
