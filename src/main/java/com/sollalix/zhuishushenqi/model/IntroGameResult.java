/*
 * Models a reply listing games to promote: an ok flag and an advert holding two lists, games tied
 * to one book and games for all books. GameForAll inherits every field of GameForBook, so entries
 * in both lists expose the same getters.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class IntroGameResult {
    private boolean ok;
    private Advert advert;

    public boolean isOk() {
        return ok;
    }

    public Advert getAdvert() {
        return advert;
    }

    /**
     * This nested Advert is a different class from model.Advert; inside this file the simple name
     * refers to this nested class.
     */
    public static class Advert {
        private List<GameForBook> book;
        private List<GameForAll> all;

        public List<GameForBook> getBook() {
            return book;
        }

        public List<GameForAll> getAll() {
            return all;
        }

        /** A game shown in one book. */
        public static class GameForBook {
            private String book;
            private String game;
            private String url;
            private String desc;

            public String getBook() {
                return book;
            }

            public String getGame() {
                return game;
            }

            public String getUrl() {
                return url;
            }

            public String getDesc() {
                return desc;
            }
        }

        /** A game shown in every book. */
        public static class GameForAll extends GameForBook {
        }
    }
}
