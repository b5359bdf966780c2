package de.solnotor.clustermanager.configuration;

import io.micronaut.context.AbstractInitializableBeanDefinition;
import io.micronaut.context.AbstractInitializableBeanDefinitionAndReference;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.condition.Condition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.Optional;

@Generated(
    service = "io.micronaut.inject.BeanDefinitionReference"
)
public class $ConfigurationContext$Definition extends AbstractInitializableBeanDefinitionAndReference {
  public static final AnnotationMetadata $ANNOTATION_METADATA = new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadClassValue0())), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadClassValue0())), Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")), false, false);

  private static final Throwable $FAILURE;

  private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;

  private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

  static {
    Throwable $failure;
    try {
      $CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(ConfigurationContext.class, "<init>", null, null);
      $failure = null;
    } catch (Throwable e) {
      $failure = e;
      $CONSTRUCTOR = null;
    }

    $FAILURE = $failure;
    $INFO = new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.empty(), false, false, true, false, false, false, false, false);
    }

  public Object instantiate(BeanResolutionContext resolutionCtx, BeanContext context) {
    return this.inject(resolutionCtx, context, new ConfigurationContext());
  }

  public Object inject(BeanResolutionContext resolution, BeanContext context, Object instance) {
    ConfigurationContext $bean = (ConfigurationContext)instance;
    return super.inject(resolution, context, instance);
  }

  static AnnotationClassValue loadClassValue0() {
    try {
      return new AnnotationClassValue(Singleton.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("jakarta.inject.Singleton");
    }
  }

  public $ConfigurationContext$Definition() {
    this(ConfigurationContext.class, $CONSTRUCTOR);
  }

  protected $ConfigurationContext$Definition(Class type,
      AbstractInitializableBeanDefinition.MethodOrFieldReference constructor) {
    super(type, constructor, $ANNOTATION_METADATA, null, null, null, null, null, $INFO, new Condition[0], new Condition[0], $FAILURE);
  }

  public BeanDefinition load() {
    return new $ConfigurationContext$Definition();
  }

  public boolean isEnabled(BeanContext context) {
    return true;
  }

  public boolean isEnabled(BeanContext context, BeanResolutionContext resolutionContext) {
    return true;
  }
}
