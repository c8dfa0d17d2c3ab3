package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (by this name) to find the binding class of a layout: it merges
 * the app's own mapper, com.jalvaro.DataBinderMapperImpl, as the data-binding compiler's generated
 * one does.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalvaro.DataBinderMapperImpl());
    }
}
