package de.solnotor.clustermanager.cluster.primaryproxy;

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
public class $PrimaryProxyContext$PrimaryServerConnectionProvider1$Definition extends AbstractInitializableBeanDefinitionAndReference {
	public static final AnnotationMetadata $ANNOTATION_METADATA = new AnnotationMetadataHierarchy(new AnnotationMetadata[]{new DefaultAnnotationMetadata(
			Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), 
			Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadSingletonClassValue())), 
			Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadSingletonClassValue())), 
			Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), 
			Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")), false, false), new DefaultAnnotationMetadata(
			Map.of("jakarta.inject.Singleton", Map.of()), 
			Map.of("jakarta.inject.Scope", Map.of()), 
			Map.of("jakarta.inject.Scope", Map.of()), 
			Map.of("jakarta.inject.Singleton", Map.of()), 
			Map.of("jakarta.inject.Scope", List.of("jakarta.inject.Singleton")), false, false)});
	private static Throwable $FAILURE;
	private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;
	private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

	@Override
	public Object instantiate(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext) {
		Object $factoryBean = ((DefaultBeanContext)$beanContext).getBean($beanResolutionContext, PrimaryProxyContext.class, null);
		$beanResolutionContext.markDependentAsFactory();
		return (PrimaryServerConnectionProvider)this.inject($beanResolutionContext, $beanContext, ((PrimaryProxyContext)$factoryBean).primaryServerConnectionProvider((AvailableServersProvider)super.getBeanForConstructorArgument($beanResolutionContext, $beanContext, 0, null)));
	}

	@Override
	public Object inject(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext, Object bean) {
		PrimaryServerConnectionProvider provider = (PrimaryServerConnectionProvider)bean;
		return super.inject($beanResolutionContext, $beanContext, bean);
	}

	static AnnotationClassValue loadSingletonClassValue() {
		try {
			return new AnnotationClassValue(Singleton.class);
		} catch (Throwable e) {
			return new AnnotationClassValue("jakarta.inject.Singleton");
		}
	}

	public $PrimaryProxyContext$PrimaryServerConnectionProvider1$Definition() {
		this(PrimaryServerConnectionProvider.class, $CONSTRUCTOR);
	}

	protected $PrimaryProxyContext$PrimaryServerConnectionProvider1$Definition(Class beanType, AbstractInitializableBeanDefinition.MethodOrFieldReference constructorReference) {
		super(beanType, constructorReference, $ANNOTATION_METADATA, null, null, null, null, null, $INFO, new Condition[0], new Condition[0], $FAILURE);
	}

	public BeanDefinition load() {
		return new $PrimaryProxyContext$PrimaryServerConnectionProvider1$Definition();
	}

	public boolean isEnabled(BeanContext context) {
		return true;
	}

	public boolean isEnabled(BeanContext context, BeanResolutionContext resolutionContext) {
		return true;
	}

	static {
		try {
			$CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(PrimaryProxyContext.class, "primaryServerConnectionProvider", new Argument[]{Argument.of(AvailableServersProvider.class, "availableServersProvider")}, new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadSingletonClassValue()), "jakarta.inject.Scope", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadSingletonClassValue()), "jakarta.inject.Scope", Map.of()), Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory"), "jakarta.inject.Scope", List.of("jakarta.inject.Singleton")), false, false));
		} catch (Throwable e) {
			$FAILURE = e;
			$CONSTRUCTOR = null;
		}

		$INFO = new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.of("jakarta.inject.Singleton"), false, false, true, false, false, false, false, false);
	}
}
