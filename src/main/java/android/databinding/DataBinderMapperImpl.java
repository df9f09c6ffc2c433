package android.databinding;

/**
 * Normally generated. DataBindingUtil instantiates this class by name; it merges the app's mapper,
 * which pulls in the mappers of its modules through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelvetro.shanyinpro.DataBinderMapperImpl());
    }
}
