package androidx.databinding;

/**
 * What the data-binding tool generates for this app: the mapper that DataBindingUtil creates. It
 * merges the app's layout mapper, which brings in the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new shop.memobird.printer.DataBinderMapperImpl());
    }
}
