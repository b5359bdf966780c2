package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

import de.solnotor.clustermanager.configuration.ClusterConfigurationService;

import io.micronaut.context.AbstractInitializableBeanDefinition;
import io.micronaut.context.AbstractInitializableBeanDefinitionAndReference;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.DefaultBeanContext;
import io.micronaut.context.condition.Condition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.AnnotationMetadataHierarchy;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.Optional;

@Generated(
   service = "io.micronaut.inject.BeanDefinitionReference"
)
public class $HealthCheckContext$ApplicationServerHealthChecker0$Definition extends AbstractInitializableBeanDefinitionAndReference {
   public static final AnnotationMetadata $ANNOTATION_METADATA = new AnnotationMetadataHierarchy(new AnnotationMetadata[]{
         new DefaultAnnotationMetadata(
               Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
               Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),
               Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),
               Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
               Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")),
               false, false),
         new DefaultAnnotationMetadata(
               Map.of("jakarta.inject.Singleton", Map.of()),
               Map.of("jakarta.inject.Scope", Map.of()),
               Map.of("jakarta.inject.Scope", Map.of()),
               Map.of("jakarta.inject.Singleton", Map.of()),
               Map.of("jakarta.inject.Scope", List.of("jakarta.inject.Singleton")),
               false, false)});
   private static final Throwable $FAILURE;
   private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;
   private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

   static {
      Throwable failure = null;
      try {
         $CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(HealthCheckContext.class, "applicationServerHealthChecker",
               new Argument[]{Argument.of(ClusterConfigurationService.class, "configurationService"), Argument.of(ApplicationHealthCheckListener.class, "clusterMembershipManager")},
               new DefaultAnnotationMetadata(
                     Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
                     Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0()), "jakarta.inject.Scope", Map.of()),
                     Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0()), "jakarta.inject.Scope", Map.of()),
                     Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
                     Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory"), "jakarta.inject.Scope", List.of("jakarta.inject.Singleton")),
                     false, false));
      } catch (Throwable e) {
         failure = e;
         $CONSTRUCTOR = null;
      }

      $FAILURE = failure;
      $INFO = new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.of("jakarta.inject.Singleton"), false, false, true, false, false, false, false, false);
   }

   @Override
   public Object instantiate(BeanResolutionContext resolutionContext, BeanContext beanContext) {
      Object factory = ((DefaultBeanContext)beanContext).getBean(resolutionContext, HealthCheckContext.class, null);
      resolutionContext.markDependentAsFactory();
      return (ApplicationServerHealthChecker)inject(resolutionContext, beanContext, ((HealthCheckContext)factory).applicationServerHealthChecker((ClusterConfigurationService)super.getBeanForConstructorArgument(resolutionContext, beanContext, 0, null), (ApplicationHealthCheckListener)super.getBeanForConstructorArgument(resolutionContext, beanContext, 1, null)));
   }

   @Override
   public Object inject(BeanResolutionContext resolutionContext, BeanContext beanContext, Object bean) {
      ApplicationServerHealthChecker checker = (ApplicationServerHealthChecker)bean;
      return super.inject(resolutionContext, beanContext, bean);
   }

   static AnnotationClassValue $micronaut_load_class_value_0() {
      try {
         return new AnnotationClassValue<>(Singleton.class);
      } catch (Throwable e) {
         return new AnnotationClassValue<>("jakarta.inject.Singleton");
      }
   }

   public $HealthCheckContext$ApplicationServerHealthChecker0$Definition() {
      this(ApplicationServerHealthChecker.class, $CONSTRUCTOR);
   }

   protected $HealthCheckContext$ApplicationServerHealthChecker0$Definition(Class beanType, AbstractInitializableBeanDefinition.MethodOrFieldReference reference) {
      super(beanType, reference, $ANNOTATION_METADATA, null, null, null, null, null, $INFO, new Condition[0], new Condition[0], $FAILURE);
   }

   @Override
   public BeanDefinition load() {
      return new $HealthCheckContext$ApplicationServerHealthChecker0$Definition();
   }

   @Override
   public boolean isEnabled(BeanContext beanContext) {
      return true;
   }

   @Override
   public boolean isEnabled(BeanContext beanContext, BeanResolutionContext resolutionContext) {
      return true;
   }
}
