package de.solnotor.clustermanager.cluster.networking;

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

@Generated(service = "io.micronaut.inject.BeanDefinitionReference")
public class $ClusterContext$Definition extends AbstractInitializableBeanDefinitionAndReference
{
	public static final AnnotationMetadata $ANNOTATION_METADATA;

	private static Throwable $FAILURE;

	private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;

	private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

	@Override
	public Object instantiate(BeanResolutionContext $beanResolutionContext,
			BeanContext $beanContext)
	{
		ClusterContext $bean = new ClusterContext();
		$bean = (ClusterContext) this.inject($beanResolutionContext, $beanContext, $bean);
		return $bean;
	}

	@Override
	public Object inject(BeanResolutionContext $beanResolutionContext,
			BeanContext $beanContext, Object $bean)
	{
		ClusterContext $casted = (ClusterContext) $bean;
		return super.inject($beanResolutionContext, $beanContext, $casted);
	}

	static
	{
		try
		{
			$CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(
					ClusterContext.class, "<init>", null, null);
		} catch (Throwable e)
		{
			$FAILURE = e;
			$CONSTRUCTOR = null;
		}
		$INFO =
				new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.empty(),
						false, false, true, false, false, false, false, false);
	}

	public $ClusterContext$Definition()
	{
		this(ClusterContext.class, $CONSTRUCTOR);
	}

	protected $ClusterContext$Definition(Class $type,
			AbstractInitializableBeanDefinition.MethodOrFieldReference constructor)
	{
		super($type, constructor, $ANNOTATION_METADATA, null, null, null, null, null, $INFO,
				new Condition[] {}, new Condition[] {}, $FAILURE);
	}

	@Override
	public BeanDefinition load()
	{
		return new $ClusterContext$Definition();
	}

	@Override
	public boolean isEnabled(BeanContext $beanContext)
	{
		return true;
	}

	@Override
	public boolean isEnabled(BeanContext $beanContext,
			BeanResolutionContext $resolutionContext)
	{
		return true;
	}

	static
	{
		$ANNOTATION_METADATA = (AnnotationMetadata) (new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())), Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")), false, false));
	}

	static AnnotationClassValue $micronaut_load_class_value_0()
	{
		try
		{
			return new AnnotationClassValue<>(Singleton.class);
		} catch (Throwable e)
		{
			return new AnnotationClassValue<>("jakarta.inject.Singleton");
		}
	}
}
