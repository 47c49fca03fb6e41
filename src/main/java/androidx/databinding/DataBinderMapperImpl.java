/*
 * Adds the app's generated mapper, so binding lookups made through this merged mapper can reach
 * its layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's mapper (which adds the mapper of the
 * databinding adapters library as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.altetro.moyou.DataBinderMapperImpl());
    }
}
