package app.groups;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchNamedGroupCollection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.SinceKotlin;

/**
 * 按名称查找分组的扩展函数。
 */
public final class GroupLookupKt {
   @Nullable
   @SinceKotlin(version = "1.2")
   public static final MatchGroup findGroupByName(@NotNull MatchGroupCollection groups, @NotNull String name) {
      // 只有支持按名称检索的分组集合才能查找，否则抛出 UnsupportedOperationException。
      MatchNamedGroupCollection namedSource = (groups instanceof MatchNamedGroupCollection)
              ? (MatchNamedGroupCollection) groups
              : null;
      // Any MatchGroupCollection that is not also a MatchNamedGroupCollection fails here, before
      // get is ever called with name.
      if (namedSource == null) {
         throw new UnsupportedOperationException(
                 "Retrieving groups by name is not supported on this platform."
         );
      }
      return namedSource.get(name);
   }
}
