/*
 * Mirrors the recognition JSON: field and accessor names match its keys, and each Word holds the
 * text of one recognized line, in list order.
 */
package shop.memobird.printer.utils.ocr;

import java.util.List;

/**
 * The general-text recognition result: {"words_result": [{"words": "one line"}, ...]}.
 */
public class RecognizeResult {

    private List<Word> words_result;

    public List<Word> getWords_result() {
        return words_result;
    }

    public void setWords_result(List<Word> words_result) {
        this.words_result = words_result;
    }

    public static class Word {
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
