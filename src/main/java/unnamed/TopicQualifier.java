/*
 * Runtime instance of the TopicAdapter.Qualifier annotation, so the qualifier can be passed around
 * as an object. It follows the Annotation contract for a member-less annotation.
 */
package unnamed;

import com.walletconnect.foundation.common.adapters.TopicAdapter;

import java.lang.annotation.Annotation;

public final class TopicQualifier implements TopicAdapter.Qualifier {
  @Override
  public Class<? extends Annotation> annotationType() {
    return TopicAdapter.Qualifier.class;
  }

  @Override
  public boolean equals(Object o) {
    // The annotation has no members, so any Qualifier instance, including a real annotation,
    // counts as equal.
    if (!(o instanceof TopicAdapter.Qualifier)) {
      return false;
    }


    return true;
  }

  @Override
  public int hashCode() {
    // Annotation.hashCode is the sum over members, which is 0 with none, keeping this consistent
    // with real instances.
    int result = 0;
    return result;
  }

  @Override
  public String toString() {
    return "@com.walletconnect.foundation.common.adapters.TopicAdapter.Qualifier()";
  }
}
