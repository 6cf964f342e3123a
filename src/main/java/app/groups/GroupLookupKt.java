package app.groups;

import hj.m_2;
import hj.n_2;
import hj.o_2;

import ok.NotNull;
import ok.Nullable;

import uh.SinceKotlin;

/**
 * 按名称查找分组的扩展函数。
 */
public final class GroupLookupKt {
   @Nullable
   @SinceKotlin(version = "1.2")
   public static final m_2 findGroupByName(@NotNull n_2 groups, @NotNull String name) {
      // 只有支持按名称检索的分组集合才能查找，否则抛出 UnsupportedOperationException。
      o_2 namedSource = (groups instanceof o_2)
              ? (o_2) groups
              : null;
      // Any n_2 that is not also an o_2 fails here, before f is ever called with name.
      if (namedSource == null) {
         throw new UnsupportedOperationException(
                 "Retrieving groups by name is not supported on this platform."
         );
      }
      return namedSource.f(name);
   }
}
