// Stand-in for IndexableRecyclerView 1.3.x (me.yokeyword:indexablerecyclerview), not served on Maven
// Central. An entry of the list: what it is indexed by (e.g. a city name).
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin (latin letters) of the index field, worked out by IndexableLayout. */
    void setFieldPinyinIndexBy(String pinyin);
}
