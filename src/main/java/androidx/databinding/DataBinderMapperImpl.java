package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's own mapper, which brings in the mappers
 * of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new life.ongo.android.app.DataBinderMapperImpl());
  }
}
